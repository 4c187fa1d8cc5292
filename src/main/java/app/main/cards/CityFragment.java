/*
 * Shows one city's weather as a vertical list of cards fed by CardAdapter. The WeatherUpdater in
 * city drives it: dataObserver watches its status LiveData, rebinds the cards and switches between
 * the list and a spinning "updating" mask, depending on whether unexpired hourly and daily
 * forecasts exist. A retained ViewHolderHelper (vh) keeps the inflated layout, so initViews must
 * clear old listeners and decorations before it wires the list again. The fragment reports scroll
 * fade, the current hourly item and banner visibility to MainActivity, keyed by its page position.
 * Animators are created lazily and torn down, with the observer, in onDestroyView.
 */
package app.main.cards;

import androidx.recyclerview.widget.SimpleItemAnimator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.app.weather.weather5.ui.activity.ac_main.MainActivity;
import fenvaro.lib.weather.wwo.cos_view.SwipeRefreshConstrainLayout;

import shared.ads.sdk.util.NetworkUtils;

import java.util.ArrayList;

import app.weather.model.DailyWeatherEntity;
import app.weather.model.HourlyWeatherEntity;
import app.weather.support.LocationRepository;
import app.weather.support.WeatherUpdater;
import app.ui.holder.ViewHolderHelper;

import yong.tools.life.weather.R;

public class CityFragment extends Fragment {

    public WeatherUpdater city;
    /**
     * Page index in the city pager; -1 until set directly by the pager or restored from arguments
     * in onCreate.
     */
    public int position = -1;
    public CardAdapter adapter;
    public ViewHolderHelper vh;
    public RecyclerView recyclerView;
    public View div_UpdatingMask;
    public AppCompatImageView iv_UpdatingMaskLoading;
    public ValueAnimator loadingAnimator;
    public ValueAnimator hideAnimator;
    public ValueAnimator fadeAnimator;
    /**
     * Read by CardAdapter while binding and by initViews; it is set once in onCreate from the
     * purchase state.
     */
    public boolean adsEnabled = false;

    public final Observer<Integer> dataObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer integer) {
            // Forwards every status value to the activity for this page before anything else
            // happens.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).setCityState(position, integer);
            }
            // Only status 2 or 4 rebinds every card and refreshes the hourly item sent to the
            // activity; other values leave the cards as they are.
            if (integer == 2 || integer == 4) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), null);
                refreshUv(CityFragment.this);
            }
            ArrayList<HourlyWeatherEntity> list = city.getUnexpiredHourlyForecasts(1);
            ArrayList<DailyWeatherEntity> list1 = city.getUnexpiredDailyForecasts(1);
            // Without at least one unexpired hourly and one unexpired daily forecast, the list is
            // hidden behind the mask and an update is requested.
            if (list.isEmpty() || list1.isEmpty()) {
                showUpdatingMask();
                city.requestUpdate();
            } else {
                hideUpdatingMask();
            }
        }
    };

    public void hideUpdatingMask() {
        if (div_UpdatingMask == null)
            return;
        // Stops the spinner and shows the list at once; the mask itself fades out afterwards.
        if (loadingAnimator != null)
            loadingAnimator.cancel();
        recyclerView.setVisibility(View.VISIBLE);
        if (div_UpdatingMask.getVisibility() == View.GONE)
            return;
        // A mask with zero height has not been laid out, so it is hidden at once instead of
        // animated.
        if (div_UpdatingMask.getHeight() == 0) {
            div_UpdatingMask.setVisibility(View.GONE);
        } else {
            // Built once and reused; it fades the mask's alpha from 1 to 0 over 450 ms, and
            // onDestroyView clears it so a new view gets a fresh one.
            if (hideAnimator == null) {
                hideAnimator = ValueAnimator.ofFloat(0, 1);
                hideAnimator.setInterpolator(new DecelerateInterpolator());
                hideAnimator.setDuration(450);
                hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float v = 1f - valueAnimator.getAnimatedFraction();
                        applyMaskAlpha(CityFragment.this, v);
                    }
                });
                hideAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        if (CityFragment.this.div_UpdatingMask != null) {
                            CityFragment.this.div_UpdatingMask.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (CityFragment.this.div_UpdatingMask != null) {
                            CityFragment.this.div_UpdatingMask.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
            hideAnimator.start();
        }
    }

    public final void initViews() {
        div_UpdatingMask = vh.findView(R.id.fragment_ac_main_div_UpdatingMask);
        iv_UpdatingMaskLoading = (AppCompatImageView) vh.findView(R.id.fragment_ac_main_iv_UpdatingMaskLoading);
        recyclerView = (RecyclerView) vh.findView(R.id.fragment_ac_main_RecyclerView);
        // vh and its views survive view recreation, so old scroll listeners and decorations are
        // removed first to keep them from stacking up on each onCreateView.
        recyclerView.clearOnScrollListeners();
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // With change animations off, the full-range change notices from dataObserver rebind cards
        // in place without a cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        adapter = new CardAdapter(this);
        // Pads only the last card so that it can scroll clear of the activity's banner. For
        // example, a banner 150 px tall shifted down by 50 px gives a bottom offset of 150 - 50 +
        // 1 = 101 px.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView_param, RecyclerView.State state) {
                MainActivity activity = (MainActivity) getActivity();
                if (activity == null) {
                    return;
                }
                View banner = activity.getBannerAdLayout();
                if (banner == null || banner.getHeight() == 0) {
                    return;
                }
                int pos = recyclerView_param.getChildAdapterPosition(view);
                if (pos == adapter.getItemCount() - 1) {
                    rect.bottom = (int) (banner.getHeight() - banner.getTranslationY()) + 1;
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, /* reverse = */false));
        recyclerView.setAdapter(adapter);
        updateUvData();
        // observeForever is not tied to a lifecycle, so onDestroyView must remove dataObserver to
        // stop callbacks into a dead view.
        city.getStatusLiveData().observeForever(dataObserver);
        SwipeRefreshConstrainLayout srcl = (SwipeRefreshConstrainLayout) vh.findView(R.id.fragment_ac_main_SwipeRefreshConstrainLayout);
        srcl.setTargetRecyclerView(recyclerView);
        srcl.setOnTriggerUpdateListener(new SwipeRefreshConstrainLayout.OnTriggerUpdateListener() {
            @Override
            public void onTriggerUpdate() {
                city.requestUpdate();
            }

            @Override
            public void onPull(float v, float v1) {
            }
        });
        // Banner visibility depends on where the ad card sits, so it is re-checked on every
        // scroll, but only when ads are on.
        if (adsEnabled) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    updateBannerVisibility();
                }
            });
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                refreshScrollProgress(CityFragment.this);
            }
        });
    }

    public void setMaskAlpha(float alpha) {
        if (div_UpdatingMask != null) {
            div_UpdatingMask.setAlpha(alpha);
        }
    }

    /**
     * Cancels any fade still running so that it cannot hide the mask again, then shows the mask
     * fully opaque in place of the list.
     */
    public void showUpdatingMask() {
        if (div_UpdatingMask == null)
            return;
        if (hideAnimator != null)
            hideAnimator.cancel();
        setMaskAlpha(1f);
        recyclerView.setVisibility(View.GONE);
        div_UpdatingMask.setVisibility(View.VISIBLE);
        // The spinner turns one full rotation every 1800 ms and repeats until hideUpdatingMask or
        // onDestroyView cancels it.
        if (loadingAnimator == null) {
            loadingAnimator = ValueAnimator.ofFloat(0, 1);
            loadingAnimator.setInterpolator(new LinearInterpolator());
            loadingAnimator.setDuration(1800L);
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (iv_UpdatingMaskLoading != null)
                        iv_UpdatingMaskLoading.setRotation(valueAnimator.getAnimatedFraction() * 360);
                }
            });
        }
        loadingAnimator.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adsEnabled = !NetworkUtils.isAdsRemoved(getContext());
        // Arguments restore position and city after the system recreates the fragment; values the
        // pager already set directly are kept.
        if (getArguments() != null) {
            if (position == -1) {
                position = getArguments().getInt("position");
            }
            if (city == null) {
                city = LocationRepository.findLocationById(getArguments().getInt("cityId"));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a city or an activity, no weather view is built and the base implementation's
        // view is returned.
        if (city == null || getActivity() == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        if (city.needsUpdate()) {
            city.requestUpdate();
        }
        // The inflated layout is kept across view recreation; initViews then re-wires it each
        // time.
        if (vh == null) {
            vh = new ViewHolderHelper(getActivity().getLayoutInflater().inflate(R.layout.fragment_ac_main, container, false));
        }
        initViews();
        return vh.itemView;
    }

    @Override
    public void onDestroyView() {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator.removeAllUpdateListeners();
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator.removeAllUpdateListeners();
            hideAnimator = null;
        }
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator.removeAllUpdateListeners();
            loadingAnimator = null;
        }
        // Undoes the observeForever in initViews and frees the banners before the view goes away.
        if (city != null)
            city.getStatusLiveData().removeObserver(dataObserver);
        if (adapter != null)
            adapter.releaseAds();
        super.onDestroyView();
    }

    public static void refreshUv(CityFragment fragment) {
        fragment.updateUvData();
    }

    public static void refreshScrollProgress(CityFragment fragment) {
        fragment.updateScrollProgress();
    }

    public static void applyMaskAlpha(CityFragment fragment, float alpha) {
        fragment.setMaskAlpha(alpha);
    }

    /**
     * The in-list ad card and the activity's banner should not both show: the banner stays up
     * until the ad card's visible part would reach the banner's height. With a list 1000 px tall
     * and a banner 150 px tall, an ad card top at 900 gives 100 < 150 (banner shown), and a top at
     * 800 gives 200 (banner hidden).
     */
    public void updateBannerVisibility() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int last = layoutManager.findLastVisibleItemPosition();
        int index = adapter.adPosition;
        // The banner is shown unless the in-list ad is visible above it
        if (index < 0) {
            setBannerVisible(true);
        } else if (last < index) {
            setBannerVisible(true);
        } else {
            // The ad position falls within the visible range, but no view is laid out for it, so
            // the banner is hidden.
            View view = layoutManager.findViewByPosition(index);
            if (view == null) {
                setBannerVisible(false);
            } else {
                View banner = getActivity() == null ? null : ((MainActivity) getActivity()).getBannerAdLayout();
                int height = banner == null ? 0 : banner.getHeight();
                setBannerVisible(recyclerView.getHeight() - view.getTop() < height);
            }
        }
    }

    public final void setBannerVisible(boolean visible) {
        ((MainActivity) getActivity()).setCityBannerVisible(position, visible);
    }

    public HourlyWeatherEntity lastItem = null;

    /**
     * Sends the earliest unexpired hourly forecast, or null, to the activity only when the item
     * differs by identity from the last one sent.
     */
    public final void updateUvData() {
        ArrayList<HourlyWeatherEntity> list = city.getUnexpiredHourlyForecasts(1);
        HourlyWeatherEntity newItem = list.isEmpty() ? null : list.get(0);
        if (newItem != lastItem) {
            lastItem = newItem;
            pushUvData(newItem);
        }
    }

    public final void pushUvData(HourlyWeatherEntity entity) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.setCityWeatherInfo(position, entity);
        }
    }

    /**
     * Sends the activity a 0..1 fade value for this page based on how far the first card has
     * scrolled off the top. For example, a first card 300 px tall with its top at -60 gives 0.2;
     * any later first card gives 1, and an empty list gives 0.
     */
    public final void updateScrollProgress() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition < 0) {
            activity.setCityAlpha(position, 0f);
        } else if (firstVisibleItemPosition != 0) {
            activity.setCityAlpha(position, 1f);
        } else {
            View topView = layoutManager.findViewByPosition(firstVisibleItemPosition);
            if (topView == null || topView.getHeight() == 0) {
                activity.setCityAlpha(position, 0f);
            } else {
                activity.setCityAlpha(position, (0 - topView.getTop()) / (float) topView.getHeight());
            }
        }
    }

}
