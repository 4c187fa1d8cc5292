package fenvaro.lib.weather.wwo.cos_view.ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

import net.fenvaro.android.xmlparser.ads.AdHelper;

/**
 * A place for an ad or a promotion. Every layout attached to a window is known here, so that
 * removing the ads or a new promotion list reaches them all.
 */
public abstract class BaseAdLayout extends FrameLayout {
    private static final ArrayList<BaseAdLayout> attached = new ArrayList<>();

    public BaseAdLayout(Context context) {
        super(context);
    }

    public BaseAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The remove-ads purchase went through: every attached layout empties and hides. */
    public static void notifyRemoveAds() {
        for (BaseAdLayout layout : new ArrayList<>(attached)) {
            layout.onAdsRemoved();
        }
    }

    /** The promotion list changed: the layouts shown in this activity show it. */
    public static void notifyAppInfoChanged(Activity activity) {
        for (BaseAdLayout layout : new ArrayList<>(attached)) {
            if (layout.getActivity() == activity) {
                layout.onAppInfoChanged();
            }
        }
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    protected boolean isAdsRemoved() {
        return AdHelper.isAdsRemoved(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached.add(this);
        if (isAdsRemoved()) {
            onAdsRemoved();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        attached.remove(this);
        super.onDetachedFromWindow();
    }

    protected void onAdsRemoved() {
        removeAllViews();
        setVisibility(GONE);
    }

    protected void onAppInfoChanged() {
    }
}
