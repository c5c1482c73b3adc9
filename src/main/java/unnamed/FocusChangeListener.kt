/*
 * Tracks global focus changes for the activity. Each newly focused view is stored weakly and
 * cancels any pending recovery, while focus dropping to nothing schedules a FocusRecoveryRunnable
 * 200 ms later through a runnable holder shared with this listener's creator.
 */
package unnamed

import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import com.ralrizo.mertstreamtv.FocusRecoveryRunnable
import com.ralrizo.mertstreamtv.MainActivity
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

// Remembers the last focused view and schedules focus recovery when focus is lost.
class FocusChangeListener(
    private val activity: MainActivity,
    private val pendingRunnable: Ref.ObjectRef<Runnable?>,
    private val handler: Handler,
    private val view: View,
) : ViewTreeObserver.OnGlobalFocusChangeListener {
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        // Any gained focus, even within 200 ms of a loss, cancels the scheduled recovery.
        if (newFocus != null) {
            activity.lastFocusedViewRef = WeakReference<View?>(newFocus)
            val runnable = pendingRunnable.element
            if (runnable != null) {
                handler.removeCallbacks(runnable)
            }
            pendingRunnable.element = null
        } else if (oldFocus != null) {
            val runnable = pendingRunnable.element
            if (runnable != null) {
                handler.removeCallbacks(runnable)
            }
            val runnable2 = FocusRecoveryRunnable(view, activity)
            pendingRunnable.element = runnable2
            handler.postDelayed(runnable2, 200L)
        }
    }
}
