/*
 * Builds the weather city's card list as a RecyclerView adapter whose rows are integer card types
 * drawn from viewTypeOrder, with visibleTypes holding the types currently shown, in that same
 * relative order. setTypeVisible is the one place that inserts or removes a type and notifies the
 * RecyclerView, so positions and view types stay in step. Two ad cards (-1 and -2) start hidden;
 * binding far enough down the list requests banner ads, and a successful load reveals the matching
 * card and calls findAdPosition. findAdPosition then has the owning CityFragment re-check whether
 * its screen banner should show.
 */
package app.main.cards;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import shared.ads.sdk.util.AdListener2;

import java.util.ArrayList;

import net.fenvaro.android.xmlparser.ads.AdHelper;

public class CardAdapter extends RecyclerView.Adapter<CardHolder> {

    public static final String logTag = "o";

    public final CityFragment fragment;
    public final ViewGroup topContainer;
    public final ViewGroup bottomContainer;
    /**
     * Master display order; -1 and -2 are the ad card slots, and a type missing from this array
     * can never be shown by setTypeVisible.
     */
    public final int[] viewTypeOrder = {0, 1, 2, -1, 3, 4, 5, 6, 7, 8, 9, -2, 10, 11};
    public final ArrayList<Integer> visibleTypes = new ArrayList<>();

    public CardAdapter(CityFragment fragment) {
        this.fragment = fragment;
        topContainer = new FrameLayout(fragment.getContext());
        bottomContainer = new FrameLayout(fragment.getContext());
        // Start with every type visible, then hide the ones that cannot or should not show yet.
        for (int i : viewTypeOrder) {
            visibleTypes.add(i);
        }
        // The map card (type 11) is dropped when the WebView class cannot be loaded on this
        // device.
        try {
            Class.forName("android.webkit.WebView");
        } catch (ClassNotFoundException e) {
            setTypeVisible(11, false);
        }
        setTypeVisible(-1, false);
        setTypeVisible(-2, false);
    }

    @Override
    public int getItemCount() {
        return visibleTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return visibleTypes.get(position);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        // Banners are requested lazily, at most one per field while it is null, and only after the
        // user has scrolled far enough to bind the given position.
        if (fragment.adsEnabled) {
            if (bottomAd == null && position >= 1) {
                // The banner kept in bottomAd loads into topContainer, which backs the type -1
                // card, so success reveals type -1.
                bottomAd = AdHelper.getInstance().createBannerView(fragment.getContext(), topContainer, new AdListener2() {
                    @Override
                    public void onAdLoaded() {
                        setTypeVisible(-1, true);
                        findAdPosition();
                    }

                    @Override
                    public void onAdFailed() {
                        // On failure the view is destroyed and the field cleared, so a later bind
                        // at a qualifying position asks for a new banner.
                        if (bottomAd != null) {
                            bottomAd.destroy();
                            bottomAd = null;
                        }
                        topContainer.removeAllViews();
                    }
                });
            }
            // Needs a bind at position 9 or beyond; its banner fills bottomContainer, the
            // container behind the type -2 card.
            if (topAd == null && position >= 9) {
                topAd = AdHelper.getInstance().createBannerView(fragment.getActivity(), bottomContainer, new AdListener2() {
                    @Override
                    public void onAdLoaded() {
                        setTypeVisible(-2, true);
                        findAdPosition();
                    }

                    @Override
                    public void onAdFailed() {
                        if (topAd != null) {
                            topAd.destroy();
                            topAd = null;
                        }
                        bottomContainer.removeAllViews();
                    }
                });
            }
        }
        holder.refresh();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any unknown type falls through to the current weather card, because default shares the
        // case 0 branch.
        switch (viewType) {
            case 0:
            default:
                return new CurrentWeatherHolder(fragment);
            case 1:
                return new HourlyForecastHolder(fragment);
            case 2:
                return new DailyForecastHolder(fragment);
            case -1: // Top Ad
                return new AdCardHolder(fragment, topContainer);
            case 3:
                return new SunriseHolder(fragment);
            case 4:
                return new AirQualityCardHolder(fragment);
            case 5:
                return new TempDashboardHolder(fragment);
            case 6:
                return new WeatherDetailCardHolder(fragment, 1);
            case 7:
                return new WeatherDetailCardHolder(fragment, 2);
            case 8:
                return new WeatherDetailCardHolder(fragment, 3);
            case 9:
                return new WeatherDetailCardHolder(fragment, 4);
            case 10: // UV Index
                return new UvIndexHolder(fragment);
            case 11: // Windy Map
                return new WindyMapHolder(fragment);
            case -2: // Bottom Ad
                return new AdCardHolder(fragment, bottomContainer);
        }
    }

    public AdView topAd;
    public AdView bottomAd;

    /**
     * Destroys whichever banners exist and empties both ad containers; CityFragment calls this
     * when its view is destroyed.
     */
    public void releaseAds() {
        if (bottomAd != null) {
            bottomAd.destroy();
        }
        if (topAd != null) {
            topAd.destroy();
        }
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
    }

    // Shows or hides a card type, keeping the order given by viewTypeOrder
    public final void setTypeVisible(int type, boolean visible) {
        // Already in the requested state, so nothing changes and no notification is sent.
        if (visibleTypes.contains(type) == visible) {
            return;
        }
        if (visible) {
            int i = -1;
            for (int j = 0; j < viewTypeOrder.length; j++) {
                if (viewTypeOrder[j] == type) {
                    i = j;
                    break;
                }
            }
            if (i == -1) {
                return;
            }
            // A type first in viewTypeOrder always goes to the front of the list.
            if (i == 0) {
                visibleTypes.add(0, type);
                notifyItemInserted(0);
            } else {
                // Inserts before the first visible type that ranks later in viewTypeOrder. For
                // example, showing -1 (rank 3) into [0, 1, 2, 3, ...] skips ranks 0, 1 and 2, then
                // finds type 3 at rank 4 and inserts at index 3.
                for (int k = 0; k < visibleTypes.size(); k++) {
                    int viewType = visibleTypes.get(k);
                    int orderIndex = 0;
                    for (int l = 0; l < viewTypeOrder.length; l++) {
                        if (viewTypeOrder[l] == viewType) {
                            orderIndex = l;
                            break;
                        }
                    }
                    if (orderIndex > i) {
                        visibleTypes.add(k, type);
                        notifyItemInserted(k);
                        return;
                    }
                }
                // No later-ranked type is visible, so the new type goes at the end.
                visibleTypes.add(type);
                notifyItemInserted(visibleTypes.size() - 1);
            }
        } else {
            // Hiding removes the single entry, since the contains check keeps each type in the
            // list at most once.
            for (int j = 0; j < visibleTypes.size(); j++) {
                if (visibleTypes.get(j) == type) {
                    visibleTypes.remove(j);
                    notifyItemRemoved(j);
                    return;
                }
            }
        }
    }

    /**
     * Adapter index of the first ad card, or -1 when neither ad card is visible; CityFragment
     * reads it to decide on the screen banner.
     */
    public int adPosition = -1;

    public final void findAdPosition() {
        adPosition = -1;
        // Scans the whole list, so it must run after setTypeVisible so that it sees the new
        // positions.
        for (int i = 0; i < getItemCount(); i++) {
            int type = getItemViewType(i);
            if (type == -1 || type == -2) {
                adPosition = i;
                break;
            }
        }
        fragment.updateBannerVisibility();
    }

}
