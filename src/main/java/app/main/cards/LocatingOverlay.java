/*
 * Shows a "locating" scene over the activity's root view with a bouncing, rocking location icon.
 * show attaches the inflated scene and starts the animation only when it is not already attached,
 * so repeated calls do not restart it; hide detaches it and cancels the animation.
 */
package app.main.cards;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import fenvaro.app.weather.weather5.ui.activity.ac_main.MainActivity;

import yong.tools.life.weather.R;

public class LocatingOverlay {
    public final MainActivity activity;
    public final ViewGroup rootView;
    public View sceneView;
    public AppCompatImageView locateIcon;
    public ValueAnimator animator;

    public LocatingOverlay(MainActivity activity) {
        this.activity = activity;
        rootView = activity.findViewById(R.id.ac_root_view);
        sceneView = activity.getLayoutInflater().inflate(R.layout.activity_main_locate_scene, rootView, false);
        locateIcon = sceneView.findViewById(R.id.ac_main_scene_locating_ic_location);
        AppCompatTextView textView = sceneView.findViewById(R.id.ac_main_scene_locating_tv_locating);
        // Each 500 ms pass tilts the icon from 45 to -45 degrees and lifts it up to three times
        // its own height, then runs back in reverse, without end.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(500);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                locateIcon.setRotation(45 - valueAnimator.getAnimatedFraction() * 45 * 2);
                locateIcon.setTranslationY(-3 * locateIcon.getHeight() * valueAnimator.getAnimatedFraction());
            }
        });
    }

    public void hide() {
        if (rootView == null) {
            return;
        }
        // Only removes the scene when this root holds it, so hide is harmless when the scene is
        // not showing.
        if (sceneView.getParent() == rootView) {
            rootView.removeView(sceneView);
        }
        stopAnimation();
    }

    public void show() {
        // Nothing is added once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        if (rootView == null) {
            return;
        }
        if (sceneView.getParent() == null) {
            rootView.addView(sceneView);
            startAnimation();
        }
    }

    public final void startAnimation() {
        animator.start();
    }

    public final void stopAnimation() {
        animator.cancel();
    }

}
