/*
 * Gives one shared TaskExecutor that forwards disk IO work and main-thread posts to a
 * DefaultTaskExecutor. It answers isMainThread by comparing threads itself.
 */
package j;

import android.os.Looper;

import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

/**
 * Lazily created singleton; both delegate fields start out pointing at the same DefaultTaskExecutor.
 */
public final class ThreadChecker
        extends TaskExecutor
{
    public static volatile ThreadChecker instance;
    public DefaultTaskExecutor defaultDelegate;
    public DefaultTaskExecutor delegate;

    public ThreadChecker()
    {
        DefaultTaskExecutor defaultExecutor = new DefaultTaskExecutor();
        defaultDelegate = defaultExecutor;
        delegate = defaultExecutor;
    }

    public static ThreadChecker getInstance()
    {
        if (instance != null)
        {
            return instance;
        }
        // Double-checked locking: the volatile read skips the lock once an instance exists, and
        // the second check inside the lock stops two threads from each creating one.
        synchronized (ThreadChecker.class)
        {
            if (instance == null)
            {
                instance = new ThreadChecker();
            }
        }
        return instance;
    }

    public final void executeOnDiskIO(Runnable runnable)
    {
        // Work goes through delegate, not defaultDelegate, so replacing delegate redirects both
        // this method and postToMainThread.
        delegate.executeOnDiskIO(runnable);
    }

    public final void postToMainThread(Runnable runnable)
    {
        delegate.postToMainThread(runnable);
    }

    public final boolean isMainThread()
    {
        // Compares the calling thread with the main looper's thread, so no delegate is involved.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
