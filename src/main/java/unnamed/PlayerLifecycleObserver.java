/*
 * Watches a lifecycle owner and acts on the ExoPlayer only for ON_PAUSE and ON_STOP; all other
 * events are ignored. A pause calls player.e(). A stop, unless keepPlaying is set, calls e(),
 * stop() and U() in that order.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;

public final class PlayerLifecycleObserver implements LifecycleEventObserver {
    public final AtomicBoolean keepPlaying;
    public final ExoPlayer player;

    public PlayerLifecycleObserver(AtomicBoolean keepPlaying, ExoPlayer player) {
        this.keepPlaying = keepPlaying;
        this.player = player;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            try {
                player.pause();
            } catch (Throwable error) {
                ResultKt.createFailure(error);
            }
        } else if (event == Lifecycle.Event.ON_STOP && !keepPlaying.get()) {
            try {
                player.pause();
            } catch (Throwable error) {
                ResultKt.createFailure(error);
            }
            // Each call has its own try, so a throw from one still lets the later calls run. The
            // error is wrapped by ResultKt.createFailure and does not escape onStateChanged.
            try {
                player.stop();
            } catch (Throwable error) {
                ResultKt.createFailure(error);
            }
            try {
                player.clearMediaItems();
            } catch (Throwable error) {
                ResultKt.createFailure(error);
            }
        }
    }
}
