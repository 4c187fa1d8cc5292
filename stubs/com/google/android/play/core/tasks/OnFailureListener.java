// Stand-in for Play Core's OnFailureListener (not served by the registry).
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
