/*
 * Replays MainMenuOptionsHorizontal, the player's control overlay, from a recompose scope. The
 * constructor captures the ExoPlayer, display values such as the title, position and duration
 * text, focus requesters for the transport buttons, callbacks for every control and four changed
 * words. invoke hands all of them back in declaration order with the composer Compose supplies.
 * Display strings and flags stay as they were at capture, while the player and callbacks are
 * shared references, so the overlay acts on the live player even though its text does not update
 * until a new instance is built.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.media3.exoplayer.ExoPlayer;

import com.ralrizo.mertstreamtv.ui.theme.PlayerSubMenu;
import com.ralrizo.mertstreamtv.ui.theme.VideoPlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VideoPlayerComposable implements Function2 {
    /**
     * Shared player reference; the overlay works with the same instance its caller owns.
     */
    public final ExoPlayer player;
    /**
     * Current selection index, paired with onSelectedIndexChange; a new value reaches this object
     * only when a new instance is created.
     */
    public final int selectedIndex;
    public final Function1 onSelectedIndexChange;
    public final boolean isPlaying;
    /**
     * Captured speed value; since the field is final, any change has to go through
     * onPlaybackSpeedChange.
     */
    public final float playbackSpeed;
    public final Function1 onPlaybackSpeedChange;
    public final Modifier modifier;
    public final Function1 onSubMenuChange;
    public final PlayerSubMenu subMenu;
    public final Function0 onPlayPause;
    /**
     * Each focus requester sits next to its action (play/pause, rewind, fast-forward) and is
     * passed as the same object, so focus requests from the caller reach the requesters the
     * overlay uses.
     */
    public final FocusRequester playPauseFocusRequester;
    public final Function0 onRewind;
    public final FocusRequester rewindFocusRequester;
    public final Function0 onFastForward;
    public final FocusRequester fastForwardFocusRequester;
    public final Function1 onTrackSelected;
    public final Function0 onPrevious;
    public final Function0 onNext;
    public final Function0 onAudioTracks;
    public final Function0 onSubtitles;
    public final Function0 onSpeed;
    public final Function0 onAspectRatio;
    public final Function0 onInfo;
    public final Function0 onBack;
    /**
     * Mode value paired with onAspectRatioModeChange; this class passes any int through without
     * checking it.
     */
    public final int aspectRatioMode;
    public final Function1 onAspectRatioModeChange;
    public final Function0 onShowMenu;
    public final Function0 onHideMenu;
    public final Function0 onToggleFavorite;
    public final String title;
    public final String subtitle;
    public final String positionText;
    public final String durationText;
    public final boolean isLive;
    /**
     * Extra composable content supplied by the caller, handed on as is.
     */
    public final Function2 overlayContent;
    /**
     * Four flag words for the overlay, kept in the order the callee expects them.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;
    public final int changed3;

    public VideoPlayerComposable(ExoPlayer player, int selectedIndex, Function1 onSelectedIndexChange, boolean isPlaying, float playbackSpeed, Function1 onPlaybackSpeedChange, Modifier modifier, Function1 onSubMenuChange, PlayerSubMenu subMenu, Function0 onPlayPause, FocusRequester playPauseFocusRequester, Function0 onRewind, FocusRequester rewindFocusRequester, Function0 onFastForward, FocusRequester fastForwardFocusRequester, Function1 onTrackSelected, Function0 onPrevious, Function0 onNext, Function0 onAudioTracks, Function0 onSubtitles, Function0 onSpeed, Function0 onAspectRatio, Function0 onInfo, Function0 onBack, int aspectRatioMode, Function1 onAspectRatioModeChange, Function0 onShowMenu, Function0 onHideMenu, Function0 onToggleFavorite, String title, String subtitle, String positionText, String durationText, boolean isLive, Function2 overlayContent, int changed, int changed1, int changed2, int changed3) {
        this.player = player;
        this.selectedIndex = selectedIndex;
        this.onSelectedIndexChange = onSelectedIndexChange;
        this.isPlaying = isPlaying;
        this.playbackSpeed = playbackSpeed;
        this.onPlaybackSpeedChange = onPlaybackSpeedChange;
        this.modifier = modifier;
        this.onSubMenuChange = onSubMenuChange;
        this.subMenu = subMenu;
        this.onPlayPause = onPlayPause;
        this.playPauseFocusRequester = playPauseFocusRequester;
        this.onRewind = onRewind;
        this.rewindFocusRequester = rewindFocusRequester;
        this.onFastForward = onFastForward;
        this.fastForwardFocusRequester = fastForwardFocusRequester;
        this.onTrackSelected = onTrackSelected;
        this.onPrevious = onPrevious;
        this.onNext = onNext;
        this.onAudioTracks = onAudioTracks;
        this.onSubtitles = onSubtitles;
        this.onSpeed = onSpeed;
        this.onAspectRatio = onAspectRatio;
        this.onInfo = onInfo;
        this.onBack = onBack;
        this.aspectRatioMode = aspectRatioMode;
        this.onAspectRatioModeChange = onAspectRatioModeChange;
        this.onShowMenu = onShowMenu;
        this.onHideMenu = onHideMenu;
        this.onToggleFavorite = onToggleFavorite;
        this.title = title;
        this.subtitle = subtitle;
        this.positionText = positionText;
        this.durationText = durationText;
        this.isLive = isLive;
        this.overlayContent = overlayContent;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object rawComposer, Object rawChanged) {
        Composer composer = (Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        // OR-ing 1 into the first word sets the force bit, so the overlay recomposes instead of
        // skipping; a stored 0 becomes 1 before updateChangedFlags runs. The other three words go
        // through without that bit.
        int changedA = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int changedB = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        int changedC = RecomposeScopeImplKt.updateChangedFlags(this.changed2);
        int changedD = RecomposeScopeImplKt.updateChangedFlags(this.changed3);
        // The argument order must mirror MainMenuOptionsHorizontal's parameter list. Many neighbouring
        // parameters share types such as Function0 or FocusRequester, so a swapped pair still
        // compiles but wires a button to the wrong action.
        VideoPlayerScreenKt.MainMenuOptionsHorizontal(this.player, this.selectedIndex, this.onSelectedIndexChange, this.isPlaying, this.playbackSpeed, this.onPlaybackSpeedChange, this.modifier, this.onSubMenuChange, this.subMenu, this.onPlayPause, this.playPauseFocusRequester, this.onRewind, this.rewindFocusRequester, this.onFastForward, this.fastForwardFocusRequester, this.onTrackSelected, this.onPrevious, this.onNext, this.onAudioTracks, this.onSubtitles, this.onSpeed, this.onAspectRatio, this.onInfo, this.onBack, this.aspectRatioMode, this.onAspectRatioModeChange, this.onShowMenu, this.onHideMenu, this.onToggleFavorite, this.title, this.subtitle, this.positionText, this.durationText, this.isLive, this.overlayContent, composer, changedA, changedB, changedC, changedD);
        return Unit.INSTANCE;
    }
}
