/*
 * Lazily created, shared thread pool for background tasks. getInstance creates the singleton with
 * double-checked locking. getExecutor builds the pool on first use while holding the instance's
 * lock.
 */
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    public static TaskExecutor instance;
    public ThreadPoolExecutor executor;

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * 异步
     *
     * @param callable 要执行的任务
     */
    public void execute(Runnable callable) {
        getExecutor().execute(callable);
    }

    public final synchronized ExecutorService getExecutor() {
        if (executor == null) {
            // A SynchronousQueue stores no tasks, so each execute either hands the task to an idle
            // thread or starts a new one, up to Integer.MAX_VALUE threads. Threads beyond the
            // three core ones end after 60 seconds idle.
            executor = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>());
        }
        return executor;
    }
}
