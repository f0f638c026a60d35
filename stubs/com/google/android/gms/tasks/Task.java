// Stand-in for com.google.android.gms.tasks.Task (Google Play services tasks, not served by Maven
// Central): only the members the app calls. A stand-in task is complete when it is handed out,
// so each listener runs at once.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract Task<TResult> addOnCanceledListener(OnCanceledListener listener);

    /** A task finished with the given result. */
    public static <T> Task<T> forResult(final T result) {
        return new Task<T>() {
            @Override public boolean isComplete() { return true; }
            @Override public boolean isSuccessful() { return true; }
            @Override public boolean isCanceled() { return false; }
            @Override public T getResult() { return result; }
            @Override public Exception getException() { return null; }
            @Override public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
                listener.onSuccess(result);
                return this;
            }
            @Override public Task<T> addOnFailureListener(OnFailureListener listener) { return this; }
            @Override public Task<T> addOnCanceledListener(OnCanceledListener listener) { return this; }
        };
    }
}
