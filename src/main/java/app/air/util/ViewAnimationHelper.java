/*
 * Slides a view vertically over 400 ms. hideView moves it down by the given height and then makes
 * it invisible; showView moves it back to its resting position and keeps it visible. Both share
 * one animating flag, so a call made while an animation is running is ignored. The flag clears
 * when the animation ends, is cancelled, or reset is called.
 */
package app.air.util;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import android.view.View;

public class ViewAnimationHelper {

    public boolean animating;

    public ViewAnimationHelper(){
        animating = false;
    }

    public void reset() {
        animating = false;
    }

    public void hideView(View v, int height){
        if(animating){
            return;
        }

        ViewPropertyAnimatorCompat vt = ViewCompat.animate(v);
        vt.translationY(height);
        // The flag turns true only when the start callback fires, so a second call made before
        // then still starts an animation.
        vt.setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View v) {
                animating = true;
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(View v) {
                animating = false;
                v.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(View v) {
                // A cancel leaves visibility unchanged and only releases the flag.
                animating = false;
            }
        });
        vt.setDuration(400);
        vt.start();
    }

    public void showView(View v, int height){
        if(animating){
            return;
        }

        ViewPropertyAnimatorCompat vt = ViewCompat.animate(v);
        vt.translationY(0);
        vt.setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View v) {
                animating = true;
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(View v) {
                animating = false;
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(View v) {
                animating = false;
            }
        });
        vt.setDuration(400);
        vt.start();
    }
}
