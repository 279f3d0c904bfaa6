package j;

import android.os.Looper;

import androidx.activity.result.d_2;
import androidx.arch.core.executor.DefaultTaskExecutor;

/**
 * Lazily created singleton; both delegate fields start out pointing at the same DefaultTaskExecutor.
 */
public final class ThreadChecker
        extends d_2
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
        // Double-checked locking: the volatile field lets the fast path skip the lock, and the
        // second null check inside stops two threads both creating an instance.
        if (instance != null)
        {
            return instance;
        }
        synchronized (ThreadChecker.class)
        {
            if (instance == null)
            {
                instance = new ThreadChecker();
            }
        }
        return instance;
    }

    public final boolean isMainThread()
    {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
