/*
 * Creates threads that all carry the name given at construction. Kind 0 also raises each thread to
 * the top priority, while any other kind keeps the priority Java gives a new thread by default.
 */
package unnamed;

import androidx.media3.common.util.Util;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final int kind;

    public final String threadName;

    public NamedThreadFactory(String threadName, int kind) {
        this.kind = kind;
        this.threadName = threadName;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                Thread thread = new Thread(runnable, this.threadName);
                // 10 equals Thread.MAX_PRIORITY.
                thread.setPriority(10);
                return thread;
            default:
                // reading the field makes sure Util is initialized
                String utilField = Util.DEVICE_DEBUG_INFO;
                return new Thread(runnable, this.threadName);
        }
    }
}
