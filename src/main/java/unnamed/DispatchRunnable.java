/*
 * Packs one of three deferred actions into a Runnable. kind picks the action, and first and second
 * carry its two inputs. They are cast only when run, so a mismatched pair fails with
 * ClassCastException then and not at construction.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.CodecParameters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int i, Object first, Object second) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            // Kind 0 forwards the Exception to the dispatcher's listener b as a video codec error.
            case 0:
                VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher) first;
                Exception exc = (Exception) second;
                VideoRendererEventListener videoRendererEventListener = eventDispatcher.b;
                String utilString = Util.a;
                videoRendererEventListener.onVideoCodecError(exc);
                return;
            // Kind 1 hands the CodecParameters to the same listener's a method.
            case 1:
                VideoRendererEventListener.EventDispatcher paramsDispatcher = (VideoRendererEventListener.EventDispatcher) first;
                CodecParameters codecParameters = (CodecParameters) second;
                VideoRendererEventListener paramsListener = paramsDispatcher.b;
                String utilStringForParams = Util.a;
                paramsListener.a(codecParameters);
                return;
            // Any other kind runs the Function0 held in the state, but only while the flag is
            // true, so clearing the flag before the runnable executes makes it a no-op. The state
            // is read at run time, so whichever function is stored then is the one that runs.
            default:
                AtomicBoolean atomicBoolean = (AtomicBoolean) first;
                State state = (MutableState) second;
                if (atomicBoolean.get()) {
                    ((Function0) state.getValue()).invoke();
                    return;
                }
                return;
        }
    }
}
