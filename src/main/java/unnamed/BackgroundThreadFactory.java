/*
 * Makes threads named sc_serv-background whose task first lowers its own priority, so channel work
 * runs below normal priority.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the worker threads of the channels' executors, at background priority.
 */
public final class BackgroundThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable task) {
        return new Thread(() -> {
            // The priority is set inside the new thread because Process.setThreadPriority applies
            // to the calling thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            task.run();
        }, "sc_serv-background");
    }
}
