package fenvaro.lib.weather.wwo.cos_view.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import promotion.AppInfo;
import promotion.NetworkUtils;

import yong.tools.life.weather.R;

/**
 * The drawer's promotion entry: one app of the promotion list, the next one at each refresh. A tap
 * opens its store page. Hidden with no app to promote or once the ads are removed.
 */
public class PlayIconAdLayout extends BaseAdLayout {
    private final TextView titleView;
    private AppInfo appInfo;

    public PlayIconAdLayout(Context context) {
        this(context, null);
    }

    public PlayIconAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.text_color_main));
        titleView.setTextSize(16);
        titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_promotion_play, 0, 0, 0);
        titleView.setCompoundDrawablePadding((int) (8 * getResources().getDisplayMetrics().density));
        addView(titleView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appInfo != null) {
                    support.app.base.tools.NetworkUtils.openStorePage(getContext(), appInfo.getPackageName(),
                            NetworkUtils.REQUEST_CODE_PROMOTION);
                }
            }
        });
        setVisibility(GONE);
    }

    /** Shows the next app of the promotion list. */
    public void refreshPlayIcon() {
        appInfo = isAdsRemoved() ? null : NetworkUtils.nextAppInfo();
        if (appInfo == null) {
            setVisibility(GONE);
            return;
        }
        titleView.setText(appInfo.getName());
        setVisibility(VISIBLE);
    }

    @Override
    protected void onAppInfoChanged() {
        refreshPlayIcon();
    }

    @Override
    protected void onAdsRemoved() {
        appInfo = null;
        setVisibility(GONE);
    }
}
