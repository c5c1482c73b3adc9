/*
 * Handles a channel-step command in the live player as a no-argument function. Kind 0 switches to
 * the previous channel and any other kind to the next, passing the view model, position, duration,
 * title, playback state and overlay states on to LivePlayerScreenKt. After the switch it always
 * calls showControls with the context, the scope and the overlay states.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;
import com.ralrizo.mertstreamtv.ui.theme.LivePlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class LivePlayerAction2 implements Function0 {
    public final int kind;
    public final LivePlayerViewModel viewModel;
    /**
     * position and duration are int states. In the switch calls they come before title and
     * isPlaying, an order that differs from the constructor order.
     */
    public final MutableIntState position;
    public final MutableState title;
    public final MutableState isPlaying;
    public final MutableIntState duration;
    public final Context context;
    public final CoroutineScope scope;
    public final MutableState controlsVisible;
    public final MutableState subtitlesState;
    public final MutableState audioState;
    public final MutableState speedState;

    public LivePlayerAction2(LivePlayerViewModel viewModel, MutableIntState position, MutableState title, MutableState isPlaying, MutableIntState duration, Context context, CoroutineScope scope, MutableState controlsVisible, MutableState subtitlesState, MutableState audioState, MutableState speedState, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.position = position;
        this.title = title;
        this.isPlaying = isPlaying;
        this.duration = duration;
        this.context = context;
        this.scope = scope;
        this.controlsVisible = controlsVisible;
        this.subtitlesState = subtitlesState;
        this.audioState = audioState;
        this.speedState = speedState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // default is listed first but only matches kinds other than 0, because the order of
            // cases in a Java switch does not affect matching.
            default: {
                Context context = this.context;
                LivePlayerScreenKt.switchToNextChannel(context, this.position, this.duration, this.title, this.isPlaying, this.controlsVisible, this.subtitlesState, this.audioState, this.speedState, this.viewModel, this.scope);
                // showControls runs after the switch, so it sees whatever state the switch has
                // written.
                LivePlayerScreenKt.showControls(context, this.scope, this.controlsVisible, this.subtitlesState, this.audioState, this.speedState);
                return Unit.INSTANCE;
            }
            case (0x00): {
                Context context = this.context;
                LivePlayerScreenKt.switchToPreviousChannel(context, this.position, this.duration, this.title, this.isPlaying, this.controlsVisible, this.subtitlesState, this.audioState, this.speedState, this.viewModel, this.scope);
                // Falls out of the switch to the shared return of Unit.
                LivePlayerScreenKt.showControls(context, this.scope, this.controlsVisible, this.subtitlesState, this.audioState, this.speedState);
            }
        }
        return Unit.INSTANCE;
    }
}
