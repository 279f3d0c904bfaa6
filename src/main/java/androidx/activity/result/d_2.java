package androidx.activity.result;

/**
 * Base of j.ThreadChecker, which tells whether the caller runs on the main thread.
 */
public abstract class d_2 {

    public abstract boolean isMainThread();
}
