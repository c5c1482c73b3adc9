/*
 * Replays one of two player composables during recomposition, chosen by which constructor was
 * used. The four-argument constructor sets mode 0 and leads to PlayerComponentsKt's
 * TrackSelectionList with the player, flags and modifier. The three-argument constructor sets mode
 * 1 and leads to PlayerSettingsPanel, where flags is the change mask instead of a parameter.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.media3.exoplayer.ExoPlayer;

import com.ralrizo.mertstreamtv.ui.theme.PlayerComponentsKt;
import com.ralrizo.mertstreamtv.ui.theme.VideoPlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlayerViewComposable implements Function2 {
    public final int mode;
    public final ExoPlayer player;
    public final int flags;
    public final Modifier modifier;

    /**
     * The changed argument is not stored; mode 0 always sends the literal 49 through
     * updateChangedFlags.
     */
    public PlayerViewComposable(ExoPlayer exoPlayer, int flags, Modifier modifier, int changed) {
        this.mode = 0;
        this.player = exoPlayer;
        this.flags = flags;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        int currentMode = this.mode;
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        switch (currentMode) {
            case 0: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
                PlayerComponentsKt.TrackSelectionList(this.player, this.flags, this.modifier, composer, updatedFlags, 0);
                return Unit.INSTANCE;
            }
            default: {
                // Here flags is the caller's change mask, so its lowest bit is set before
                // updateChangedFlags; for example, 6 becomes 7.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                VideoPlayerScreenKt.PlayerSettingsPanel(this.player, this.modifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    public PlayerViewComposable(ExoPlayer exoPlayer, Modifier modifier, int flags) {
        this.mode = 1;
        this.player = exoPlayer;
        this.modifier = modifier;
        this.flags = flags;
    }
}
