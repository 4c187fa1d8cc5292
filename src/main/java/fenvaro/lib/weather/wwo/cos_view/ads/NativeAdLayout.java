package fenvaro.lib.weather.wwo.cos_view.ads;

import android.content.Context;
import android.util.AttributeSet;

import app.ads.AdListenerCallback;
import app.ads.nativead.NativeAdHelper;

import com.google.ads.consent.ConsentStatus;

/** A native ad in the medium layout. It stays hidden until an ad fills it. */
public class NativeAdLayout extends BaseAdLayout {
    /** NativeAdHelper's medium layout. */
    private static final int STYLE_MEDIUM = 0;
    /** The first ad unit of the fallback chain 2, 1, 0. */
    private static final int FIRST_AD_UNIT = 2;

    private boolean requested;

    public NativeAdLayout(Context context) {
        this(context, null);
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!requested && !isAdsRemoved()) {
            requested = true;
            // No consent answer is known here, so only non-personalized ads are asked for.
            NativeAdHelper.createNativeAdView(getContext(), this, ConsentStatus.NON_PERSONALIZED,
                    STYLE_MEDIUM, FIRST_AD_UNIT, null, new AdListenerCallback() {
                        @Override
                        public void onAllFailed() {
                            setVisibility(GONE);
                        }

                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onNativeAdReady() {
                            if (isAdsRemoved()) {
                                onAdsRemoved();
                            }
                        }
                    });
        }
    }
}
