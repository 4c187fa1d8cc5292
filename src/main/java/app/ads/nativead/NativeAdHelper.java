/*
 * Loads a Google Mobile Ads unified native ad and shows it in a caller's container, falling back
 * to lower ad unit types when a load fails. inflateNativeAdView inflates the layout for a style
 * and calls configureLoader, which picks the ad unit, registers the handler that fills and shows
 * the ad, and passes on to attachAdListener. attachAdListener builds the loader and starts the
 * request through loadAdRequest. On failure it starts a new chain from createLoader with the next
 * lower type, reusing the same view and container. populateAdView binds assets to the view, and
 * applyStyle overrides colours, sizes and backgrounds.
 */
package app.ads.nativead;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.ads.AdListenerCallback;
import app.ads.NetworkUtils;

import app.res.AdLayoutIds;
import app.res.LayoutIds;

import java.util.List;
import java.util.Random;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

/**
 * Holds only static methods and no state, so every call must pass the view, container, consent and
 * callback along explicitly.
 */
public class NativeAdHelper {

    /**
     * Used for each retry. Like configureLoader, it starts a load as a side effect rather than
     * only returning a builder.
     */
    public static AdLoader.Builder createLoader(final Context context,
                                                final UnifiedNativeAdView nativeAdView,
                                                final ViewGroup adContainer,
                                                ConsentStatus consentStatus,
                                                final int nativeAdStyle,
                                                int adUnitType,
                                                String testDeviceHashedId,
                                                final AdListenerCallback callback) {
        return configureLoader(context, nativeAdView, adContainer, consentStatus,
                nativeAdStyle, adUnitType, testDeviceHashedId, callback);
    }

    /**
     * Builds the loader with a listener that implements the fallback order 2, then 1, then 0, and
     * sends the request at once. The builder must already carry its native-ad handler and options,
     * because the loader is built here and nothing configures it afterwards.
     */
    public static void attachAdListener(final Context context,
                                        AdLoader.Builder builder,
                                        final UnifiedNativeAdView nativeAdView,
                                        final ViewGroup adContainer,
                                        final ConsentStatus consentStatus,
                                        final int nativeAdStyle,
                                        final int adUnitType,
                                        final String testDeviceHashedId,
                                        final AdListenerCallback callback) {
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fall back to the next lower ad unit until the lowest one has failed too.
                if (adUnitType == 0) {
                    // Type 0 is the last unit. Once it fails, nothing more is tried and the caller
                    // is told through onAllFailed.
                    if (callback != null) {
                        callback.onAllFailed();
                    }
                } else if (adUnitType == 2) {
                    // Each retry goes through createLoader, which makes a fresh builder, listener
                    // and request; the failed loader is not reused.
                    createLoader(context, nativeAdView, adContainer, consentStatus,
                            nativeAdStyle, 1, testDeviceHashedId, callback);
                } else {
                    // Type 1, and any type other than 0 or 2, falls back to 0. Example: a chain
                    // started with 5 loads configureLoader's default key, fails, retries as 0 with
                    // that same key, and then reports onAllFailed.
                    createLoader(context, nativeAdView, adContainer, consentStatus,
                            nativeAdStyle, 0, testDeviceHashedId, callback);
                }

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adUnitType == 2) {

                }
                // Forwards success. The handler registered in configureLoader sends its own
                // onNativeAdReady, so a caller can receive both notifications.
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }
        }).build();

        // This may return without sending anything (see loadAdRequest), in which case neither
        // listener method ever runs.
        loadAdRequest(context, consentStatus, testDeviceHashedId, adLoader);
    }

    /**
     * Same as inflateNativeAdView with no style, so no colour, size or background overrides are
     * applied.
     */
    public static UnifiedNativeAdView createNativeAdView(Context context,
                                                         ViewGroup adContainer,
                                                         ConsentStatus consentStatus,
                                                         int nativeAdStyle,
                                                         int adUnitType,
                                                         String testDeviceHashedId,
                                                         AdListenerCallback callback) {
        return inflateNativeAdView(context, adContainer, consentStatus,
                nativeAdStyle, adUnitType, testDeviceHashedId, null, callback);
    }

    public static UnifiedNativeAdView inflateNativeAdView(Context context,
                                                          ViewGroup adContainer,
                                                          ConsentStatus consentStatus,
                                                          int nativeAdStyle,
                                                          int adUnitType,
                                                          String testDeviceHashedId,
                                                          NativeAdStyle adStyle,
                                                          AdListenerCallback callback) {
        int nativeAdId;
        // Style 1 picks the small layout and 0 the medium one. populateAdView uses the same number
        // to skip the icon and star rating for style 1.
        if (nativeAdStyle == 1) {
            nativeAdId = LayoutIds.layout_native_small;
        } else if (nativeAdStyle == 0) {
            nativeAdId = LayoutIds.layout_native_medium;
        } else {
            nativeAdId = 0;
        }
        // Inflated without a parent, so the root's XML layout params are dropped and must be set
        // explicitly below. The view joins the container only when an ad arrives.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context)
                .inflate(nativeAdId, null);
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Starts loading straight away. The returned builder is not needed, because the request
        // has already been sent.
        configureLoader(context, adView, adContainer, consentStatus,
                nativeAdStyle, adUnitType, testDeviceHashedId, callback);

        // Overrides change only the view's own properties, such as text colour and size. They stay
        // in place when populateAdView later sets the text.
        if (adStyle != null) {
            applyStyle(adView, adStyle);
        }

        return adView;
    }

    /**
     * Creates the builder for the chosen unit type, wires up the success handler and media
     * options, then hands it to attachAdListener, which also starts the load. The returned builder
     * has therefore already been used.
     */
    public static AdLoader.Builder configureLoader(final Context context,
                                                   final UnifiedNativeAdView nativeAdView,
                                                   final ViewGroup adContainer,
                                                   final ConsentStatus consentStatus,
                                                   final int nativeAdStyle,
                                                   int adUnitType,
                                                   String testDeviceHashId,
                                                   final AdListenerCallback callback) {
        String adUnitId;
        // The unit type selects the key whose application value is the ad unit ID. Type 2 is tried
        // first in the fallback chain, then 1, and any other value uses the last key.
        if (adUnitType == 2) {
            adUnitId = AbstractApplication.get(4326);
        } else if (adUnitType == 1) {
            adUnitId = AbstractApplication.get(4325);
        } else {
            adUnitId = AbstractApplication.get(4324);
        }


        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);

        builder.forUnifiedNativeAd(ad -> {
            // A null ad is ignored: the container stays as it was and no callback fires.
            if (ad == null) {
                return;
            }

            // The ad is bound before the view is added, so the container never shows an empty
            // layout.
            populateAdView(ad, nativeAdView, nativeAdStyle);

            // Show the ad.
            adContainer.removeAllViews();
            // Clearing the container first leaves exactly one ad view in it. It also detaches
            // nativeAdView if it is already a child here, since addView throws for a view that
            // still has a parent.
            adContainer.addView(nativeAdView);
            // The container is made visible only here, once it holds a filled ad view.
            adContainer.setVisibility(View.VISIBLE);

            if (callback != null) {
                callback.onNativeAdReady();
            }

        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        // Several images are requested so that populateAdView can pick one at random; portrait
        // media is preferred.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setRequestMultipleImages(true)
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT)
                .build();

        builder.withNativeAdOptions(adOptions);

        attachAdListener(context, builder, nativeAdView, adContainer,
                consentStatus, nativeAdStyle, adUnitType, testDeviceHashId, callback);

        return builder;
    }

    /**
     * Returns silently on a restricted network or in a test environment. Then no listener method
     * is invoked and the container is left unchanged.
     */
    public static void loadAdRequest(Context context, ConsentStatus consentStatus,
                                     String testDeviceHashId, AdLoader adLoader) {
        if (NetworkUtils.isRestrictedNetwork(context) || NetworkUtils.isTestEnvironment(context)) {
            return;
        }
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // Consent is compared by enum name, ignoring case. A null status or any status other than
        // NON_PERSONALIZED sends a default request.
        if (consentStatus != null
                && consentStatus.toString()
                .equalsIgnoreCase(ConsentStatus.NON_PERSONALIZED.toString())) {
            Bundle extras = new Bundle();
            // The npa=1 network extra asks AdMob for non-personalized ads.
            extras.putString("npa", "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        // A null or empty hash adds no test device.
        if (!TextUtils.isEmpty(testDeviceHashId)) {
            adRequestBuilder.addTestDevice(testDeviceHashId);
        }

        adLoader.loadAd(adRequestBuilder.build());
    }


    /**
     * Registers the layout's asset views with the ad view, fills each from the ad, and hides those
     * the ad lacks. A view missing from the layout gives null, and its section is skipped.
     */
    public static void populateAdView(UnifiedNativeAd unifiedNativeAd,
                                      UnifiedNativeAdView adView,
                                      int nativeAdStyle) {
        adView.setMediaView((MediaView) adView.findViewById(AdLayoutIds.ad_media_view));

        adView.setHeadlineView(adView.findViewById(AdLayoutIds.ad_tv_headline));
        adView.setBodyView(adView.findViewById(AdLayoutIds.ad_tv_body));
        adView.setCallToActionView(adView.findViewById(AdLayoutIds.ad_btn_call_to_action));
        adView.setAdvertiserView(adView.findViewById(AdLayoutIds.ad_tv_advertiser));
        // For style 1 the icon and star rating views are never registered, so their getters return
        // null and their sections below do nothing.
        if (nativeAdStyle != 1) {
            adView.setStarRatingView(adView.findViewById(AdLayoutIds.ad_stars));
            adView.setIconView(adView.findViewById(AdLayoutIds.ad_iv_app_icon));
        }
        if (adView.getHeadlineView() != null) {
            if (unifiedNativeAd.getHeadline() != null) {
                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
            } else {
                adView.getHeadlineView().setVisibility(View.GONE);
            }
        }

        // Media is set only when the ad has media content and the layout has a media view.
        if (unifiedNativeAd.getMediaContent() != null && adView.getMediaView() != null) {
            if (!unifiedNativeAd.getVideoController().hasVideoContent()) {
                // Pick a random image as the main image when several are offered.
                List<NativeAd.Image> images = unifiedNativeAd.getImages();
                NativeAd.Image mainImage = null;
                // With one image or none, mainImage stays null and the media content keeps its own
                // main image. Example: three images give nextInt(3), which picks index 0, 1 or 2.
                if (images.size() > 1) {
                    Random rand = new Random();
                    // A time-based seed gives a different choice on each bind, but two binds
                    // within the same millisecond pick the same index.
                    rand.setSeed(System.currentTimeMillis());
                    mainImage = images.get(rand.nextInt(images.size()));
                }
                MediaContent mediaContent = unifiedNativeAd.getMediaContent();
                if (mainImage != null) {
                    mediaContent.setMainImage(mainImage.getDrawable());
                }
                adView.getMediaView().setMediaContent(mediaContent);
            } else {
                // Video ads keep their media content unchanged so the video plays in the media
                // view.
                adView.getMediaView().setMediaContent(unifiedNativeAd.getMediaContent());
            }
        }

        if (adView.getBodyView() != null) {
            if (unifiedNativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.GONE);
            } else {
                // Set back to VISIBLE, because a view hidden for an earlier ad bound to the same
                // ad view would otherwise stay hidden.
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
            }
        }

        if (adView.getCallToActionView() != null) {
            if (unifiedNativeAd.getCallToAction() == null) {
                // The call-to-action, star rating and advertiser views use INVISIBLE and keep
                // their layout space. The body and icon use GONE and collapse.
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
            }
        }

        if (adView.getIconView() != null) {
            if (unifiedNativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        unifiedNativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (adView.getStarRatingView() != null) {
            if (unifiedNativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }


        if (adView.getAdvertiserView() != null) {
            if (unifiedNativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // Called only after every asset view has been registered and filled; the ad is attached to
        // the view here.
        adView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Applies only the properties the style sets. Integer.MIN_VALUE means no colour, 0 means no
     * text size or background resource, and null means no button background. Each view is looked
     * up at most once and reused for its second property.
     */
    public static void applyStyle(UnifiedNativeAdView nativeAdView, NativeAdStyle adStyle) {
        if (adStyle == null || nativeAdView == null) {
            return;
        }
        TextView headlineView = null;

        if (adStyle.getHeadlineColor() != Integer.MIN_VALUE) {
            headlineView = nativeAdView.findViewById(AdLayoutIds.ad_tv_headline);
            headlineView.setTextColor(adStyle.getHeadlineColor());
        }
        // Example: headline colour set and size 0, so only setTextColor runs. Colour MIN_VALUE and
        // size 14 means the view is looked up here and only its size changes, in scaled pixels.
        if (adStyle.getHeadlineSize() != 0) {
            if (headlineView == null) {
                headlineView = nativeAdView.findViewById(AdLayoutIds.ad_tv_headline);
            }
            headlineView.setTextSize(adStyle.getHeadlineSize());
        }

        TextView bodyView = null;
        if (adStyle.getBodyColor() != Integer.MIN_VALUE) {
            bodyView = nativeAdView.findViewById(AdLayoutIds.ad_tv_body);
            bodyView.setTextColor(adStyle.getBodyColor());
        }
        if (adStyle.getBodySize() != 0) {
            if (bodyView == null) {
                bodyView = nativeAdView.findViewById(AdLayoutIds.ad_tv_body);
            }
            bodyView.setTextSize(adStyle.getBodySize());
        }

        Button callToAction = null;

        if (adStyle.getButtonColor() != Integer.MIN_VALUE) {
            callToAction = nativeAdView.findViewById(AdLayoutIds.ad_btn_call_to_action);
            callToAction.setTextColor(adStyle.getButtonColor());
        }
        if (adStyle.getButtonSize() != 0) {
            if (callToAction == null) {
                callToAction = nativeAdView.findViewById(AdLayoutIds.ad_btn_call_to_action);

            }
            callToAction.setTextSize(adStyle.getButtonSize());
        }

        // The drawable replaces the button's whole background, not just its colour.
        if (adStyle.getButtonBackground() != null) {
            if (callToAction == null) {
                callToAction = nativeAdView.findViewById(AdLayoutIds.ad_btn_call_to_action);
            }
            callToAction.setBackground(adStyle.getButtonBackground());
        }

        TextView advertiser = null;
        if (adStyle.getAdvertiserSize() != 0) {
            advertiser = nativeAdView.findViewById(AdLayoutIds.ad_tv_advertiser);
            advertiser.setTextSize(adStyle.getAdvertiserSize());
        }
        if (adStyle.getAdvertiserColor() != Integer.MIN_VALUE) {
            if (advertiser == null) {
                advertiser = nativeAdView.findViewById(AdLayoutIds.ad_tv_advertiser);
            }
            advertiser.setTextColor(adStyle.getAdvertiserColor());
        }

        // Replaces the background of the whole ad view, not of a single asset.
        if (adStyle.getBackgroundResource() != 0) {
            nativeAdView.setBackgroundResource(adStyle.getBackgroundResource());
        }

    }

}
