package fenvaro.app.weather.weather5.ui.cos_view.json_icon;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Weather icon view. Each icon comes as a drawable plus the name of its JSON animation asset. The
 * animation assets are not shipped, so the drawable is shown; the asset name is kept with it.
 */
public class JsonImageView extends AppCompatImageView {

    private static boolean useJson = true;

    public static void setUseJson(boolean use) {
        useJson = use;
    }

    /**
     * The JSON animation this icon stands for; null while JSON icons are off.
     */
    public String jsonAssetName;

    public JsonImageView(Context context) {
        super(context);
    }

    public JsonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcon(@DrawableRes int iconRes, String jsonAssetName) {
        this.jsonAssetName = useJson ? jsonAssetName : null;
        setImageResource(iconRes);
    }
}
