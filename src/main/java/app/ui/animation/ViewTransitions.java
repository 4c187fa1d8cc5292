/*
 * Positions layered views from one progress factor, so all layers fade in together while earlier
 * layers rise sooner.
 */
package app.ui.animation;

import android.view.View;

/**
 * 视图过渡工具
 */
public class ViewTransitions<K> {

    /**
     * 对多组视图应用交错淡入上移动画
     */
    public static void applyStaggeredFade(View[][] layers,float factor) {
        float fade = Math.min(2 * factor, 1.0f);
        for (int i = 0; i < layers.length; i++) {
            // With factor 0.25 and two layers, layer 0 gets 0.5 and layer 1 gets 0.25.
            float raised = (float) Math.pow(factor, 1.0f / (layers.length - i));
            for (View view : layers[i]) {
                view.setAlpha(fade);
                view.setTranslationY(1280 * (1 - raised));
            }
        }
    }
}
