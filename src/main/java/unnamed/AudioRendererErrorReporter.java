/*
 * Carries an exception to the listener of an AudioRendererEventListener.EventDispatcher, packaged
 * as a Runnable so the report runs whenever and wherever the Runnable is executed. Variant 0
 * passes the exception to the listener's r method, and any other variant passes it to g.
 */
package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class AudioRendererErrorReporter implements Runnable {
    public final int variant;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final Exception exception;

    public AudioRendererErrorReporter(AudioRendererEventListener.EventDispatcher eventDispatcher, Exception exc, int variant) {
        this.variant = variant;
        this.dispatcher = eventDispatcher;
        this.exception = exc;
    }

    @Override
    public final void run() {
        int variant = this.variant;
        Exception exc = this.exception;
        AudioRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        switch (variant) {
            case 0:
                // The listener is read from the dispatcher when run executes, not when this object
                // is built.
                AudioRendererEventListener audioRendererEventListener = eventDispatcher.listener;
                String utilValue = Util.a;
                audioRendererEventListener.r(exc);
                break;
            default:
                AudioRendererEventListener audioRendererEventListener2 = eventDispatcher.listener;
                String utilValue2 = Util.a;
                audioRendererEventListener2.g(exc);
                break;
        }
    }
}
