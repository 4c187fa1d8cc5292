// Stand-in for Play Core's Task (not served by the registry).
package com.google.android.play.core.tasks;

/** The result of an asynchronous call; listeners are called on the main thread. */
public abstract class Task<T> {

    public abstract Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener);

    public abstract Task<T> addOnFailureListener(OnFailureListener listener);
}
