/*
 * Runnable whose mode 0 only reads a static field of the alarm-scheduler broadcast receiver into a
 * local; every other mode does nothing.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class AlarmSchedulerRunnable implements Runnable {
    public final int mode;

    public AlarmSchedulerRunnable(int mode) {
        this.mode = mode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                int i = AlarmManagerSchedulerBroadcastReceiver.a;
                break;
        }
    }
}
