package app.air.util;

import a.i.s.u;
import a.i.s.y;
import a.i.s.z;

import android.view.View;

public class ViewAnimationHelper {

    /**
     * Shared by hideView and showView: while it is true, both calls are ignored. It is set only
     * inside the listener, not when a call starts.
     */
    public boolean animating;

    public ViewAnimationHelper(){
        animating = false;
    }

    /**
     * Lets calls through again without waiting for a listener callback.
     */
    public void reset() {
        animating = false;
    }

    public void hideView(View v, int height){
        if(animating){
            return;
        }

        y vt = u.c(v);
        vt.k(height);
        vt.f(new z() {
            @Override
            public void c(View v) {
                animating = true;
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void b(View v) {
                animating = false;
                // INVISIBLE keeps the view's layout space. showView always leaves the view
                // VISIBLE.
                v.setVisibility(View.INVISIBLE);
            }

            @Override
            public void a(View v) {
                animating = false;
            }
        });
        vt.d(400);
        vt.j();
    }

    public void showView(View v, int height){
        if(animating){
            return;
        }

        y vt = u.c(v);
        vt.k(0);
        vt.f(new z() {
            @Override
            public void c(View v) {
                animating = true;
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void b(View v) {
                animating = false;
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void a(View v) {
                animating = false;
            }
        });
        vt.d(400);
        vt.j();
    }
}
