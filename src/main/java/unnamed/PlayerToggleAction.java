/*
 * Runs one of three fixed actions on a captured ExoPlayer and MutableState, chosen by id, as a
 * no-argument callback. Branches 0 and 1 write the state before calling the player, and the last
 * branch only reads the state to decide which player method to call.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerToggleAction implements Function0<Unit> {

    public final int id;
    public final ExoPlayer player;
    public final MutableState mutableState;

    public PlayerToggleAction(int id, MutableState mutableState, ExoPlayer exoPlayer) {
        this.id = id;
        this.player = exoPlayer;
        this.mutableState = mutableState;
    }

    @Override
    public final Unit invoke() {
        switch (this.id) {
            case 0:
                // The state is cleared before the two player calls, and they run in this order.
                mutableState.setValue(null);
                player.prepare();
                player.play();
                return Unit.INSTANCE;
            case 1:
                mutableState.setValue(false);
                player.setPlayWhenReady(true);
                return Unit.INSTANCE;
            default:
                // The state must hold a non-null Boolean here; a null value throws when unboxed in
                // the if.
                Boolean playingState = (Boolean) this.mutableState.getValue();
                ExoPlayer player = this.player;
                if (playingState) {
                    player.pause();
                } else {
                    player.play();
                }
                return Unit.INSTANCE;
        }
    }
}
