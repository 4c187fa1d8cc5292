/*
 * Builds the banner when the layout is attached, unless ads are removed. It tears the banner down
 * on detach, on load failure or when ads are removed. BaseAdLayout's onAttachedToWindow runs
 * first, so with ads already removed the layout is hidden, the callback hears it, and no banner is
 * requested.
 */
package fenvaro.lib.weather.wwo.cos_view.ads;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.AdView;

import net.fenvaro.android.xmlparser.ads.AdHelper;

import promotion.AdListener2;

/**
 * A banner ad. It stays hidden until an ad fills it; the owner's callback hears each change, when
 * the banner shows or gives up.
 */
public class BannerAdLayout extends BaseAdLayout {
    private AdListener2 callback;
    private AdView adView;

    public BannerAdLayout(Context context) {
        this(context, null);
    }

    public BannerAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setOnBannerAdsCallBack(AdListener2 callback) {
        this.callback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // adView is null again after every detach, failure or removal, so a later attach builds a
        // fresh banner.
        if (adView == null && !isAdsRemoved()) {
            adView = AdHelper.getInstance().createBannerView(getContext(), this, new shared.ads.sdk.util.AdListener2() {
                @Override
                public void onAdLoaded() {
                    setVisibility(VISIBLE);
                    notifyBannerChanged();
                }

                @Override
                public void onAdFailed() {
                    // The failed view is destroyed and taken out of the layout before hiding, and
                    // adView goes back to null.
                    releaseBanner();
                    setVisibility(GONE);
                    notifyBannerChanged();
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Destroying here means a layout that is attached again asks for a new banner rather than
        // reusing this one.
        releaseBanner();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAdsRemoved() {
        // The AdView is destroyed first, so super's removeAllViews does not just drop it; the
        // callback then sees the layout already GONE.
        releaseBanner();
        super.onAdsRemoved();
        notifyBannerChanged();
    }

    private void releaseBanner() {
        if (adView != null) {
            adView.destroy();
            removeView(adView);
            adView = null;
        }
    }

    private void notifyBannerChanged() {
        if (callback != null) {
            callback.onBannerChanged();
        }
    }
}
