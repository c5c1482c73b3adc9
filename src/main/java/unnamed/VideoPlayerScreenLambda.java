/*
 * Captures every argument of InlineTrackSelector at construction and forwards them, in the same
 * order, each time Compose invokes this object with a composer. It has no logic of its own: the
 * current resize mode, speed, subtitle style and labels sit beside the Function callbacks that go
 * with them. Every field is final, so any change the overlay asks for can only leave through those
 * callbacks. Showing a new state means building a new instance rather than editing this one.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.media3.exoplayer.ExoPlayer;

import com.ralrizo.mertstreamtv.ui.theme.PlayerMenuType;
import com.ralrizo.mertstreamtv.ui.theme.PlayerSubMenu;
import com.ralrizo.mertstreamtv.ui.theme.VideoPlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VideoPlayerScreenLambda implements Function2 {
    /**
     * Passed through as is. This class never calls a method on the player, so starting, pausing
     * and releasing it all happen outside.
     */
    public final ExoPlayer player;
    public final int resizeMode;
    /**
     * Every Function0, Function1 and Function2 field is forwarded untouched. invoke never calls
     * any of them, so none runs until the overlay does.
     */
    public final Function1 onResizeModeChange;
    public final boolean subtitlesEnabled;
    public final Function1 onSubtitlesEnabledChange;
    public final float playbackSpeed;
    public final Function1 onPlaybackSpeedChange;
    public final PlayerSubMenu subMenu;
    public final Function0 onAudioClick;
    /**
     * The three FocusRequester fields hold references to the caller's objects, not copies. A focus
     * request made on them elsewhere affects the same instances the overlay uses.
     */
    public final FocusRequester audioFocusRequester;
    public final Function0 onSubtitleClick;
    public final FocusRequester subtitleFocusRequester;
    public final Function0 onSpeedClick;
    public final FocusRequester speedFocusRequester;
    public final Function1 onSubMenuChange;
    public final Function0 onBack;
    public final Function0 onNext;
    public final Function0 onPrevious;
    public final Function0 onRewind;
    public final Function0 onForward;
    public final Function0 onDismiss;
    public final String subtitleFont;
    public final Function1 onSubtitleFontChange;
    public final String subtitleColor;
    public final Function1 onSubtitleColorChange;
    public final String subtitleSize;
    public final Function1 onSubtitleSizeChange;
    public final String subtitleBackground;
    public final Function1 onSubtitleBackgroundChange;
    public final boolean subtitleBold;
    public final Function1 onSubtitleBoldChange;
    public final String subtitlePosition;
    public final Function1 onSubtitlePositionChange;
    public final int subtitleDelay;
    public final Function1 onSubtitleDelayChange;
    public final Function0 onSearchSubtitles;
    public final Function0 onLoadSubtitleFile;
    public final Function0 onResetSubtitleSettings;
    public final String title;
    public final String audioLabel;
    public final String subtitleLabel;
    public final String qualityLabel;
    /**
     * menuType and menuVisible are captured values. Closing the menu goes through onMenuClose,
     * because these fields cannot change after construction.
     */
    public final PlayerMenuType menuType;
    public final boolean menuVisible;
    public final Function0 onMenuClose;
    public final int episodeIndex;
    /**
     * content is the last captured value and is passed just before the composer.
     */
    public final Function2 content;

    /**
     * Constructor parameters, fields and the arguments in invoke all follow one order. Adding or
     * reordering an overlay parameter means changing all three together. Many neighbours share a
     * type: nine String values and long runs of Function0 and Function1. A slip would therefore
     * still compile and silently wire the wrong value or callback. The trailing flags argument is
     * not kept.
     */
    public VideoPlayerScreenLambda(ExoPlayer player, int resizeMode, Function1 onResizeModeChange, boolean subtitlesEnabled, Function1 onSubtitlesEnabledChange, float playbackSpeed, Function1 onPlaybackSpeedChange, PlayerSubMenu subMenu, Function0 onAudioClick, FocusRequester audioFocusRequester, Function0 onSubtitleClick, FocusRequester subtitleFocusRequester, Function0 onSpeedClick, FocusRequester speedFocusRequester, Function1 onSubMenuChange, Function0 onBack, Function0 onNext, Function0 onPrevious, Function0 onRewind, Function0 onForward, Function0 onDismiss, String subtitleFont, Function1 onSubtitleFontChange, String subtitleColor, Function1 onSubtitleColorChange, String subtitleSize, Function1 onSubtitleSizeChange, String subtitleBackground, Function1 onSubtitleBackgroundChange, boolean subtitleBold, Function1 onSubtitleBoldChange, String subtitlePosition, Function1 onSubtitlePositionChange, int subtitleDelay, Function1 onSubtitleDelayChange, Function0 onSearchSubtitles, Function0 onLoadSubtitleFile, Function0 onResetSubtitleSettings, String title, String audioLabel, String subtitleLabel, String qualityLabel, PlayerMenuType menuType, boolean menuVisible, Function0 onMenuClose, int episodeIndex, Function2 content, int flags) {
        this.player = player;
        this.resizeMode = resizeMode;
        this.onResizeModeChange = onResizeModeChange;
        this.subtitlesEnabled = subtitlesEnabled;
        this.onSubtitlesEnabledChange = onSubtitlesEnabledChange;
        this.playbackSpeed = playbackSpeed;
        this.onPlaybackSpeedChange = onPlaybackSpeedChange;
        this.subMenu = subMenu;
        this.onAudioClick = onAudioClick;
        this.audioFocusRequester = audioFocusRequester;
        this.onSubtitleClick = onSubtitleClick;
        this.subtitleFocusRequester = subtitleFocusRequester;
        this.onSpeedClick = onSpeedClick;
        this.speedFocusRequester = speedFocusRequester;
        this.onSubMenuChange = onSubMenuChange;
        this.onBack = onBack;
        this.onNext = onNext;
        this.onPrevious = onPrevious;
        this.onRewind = onRewind;
        this.onForward = onForward;
        this.onDismiss = onDismiss;
        this.subtitleFont = subtitleFont;
        this.onSubtitleFontChange = onSubtitleFontChange;
        this.subtitleColor = subtitleColor;
        this.onSubtitleColorChange = onSubtitleColorChange;
        this.subtitleSize = subtitleSize;
        this.onSubtitleSizeChange = onSubtitleSizeChange;
        this.subtitleBackground = subtitleBackground;
        this.onSubtitleBackgroundChange = onSubtitleBackgroundChange;
        this.subtitleBold = subtitleBold;
        this.onSubtitleBoldChange = onSubtitleBoldChange;
        this.subtitlePosition = subtitlePosition;
        this.onSubtitlePositionChange = onSubtitlePositionChange;
        this.subtitleDelay = subtitleDelay;
        this.onSubtitleDelayChange = onSubtitleDelayChange;
        this.onSearchSubtitles = onSearchSubtitles;
        this.onLoadSubtitleFile = onLoadSubtitleFile;
        this.onResetSubtitleSettings = onResetSubtitleSettings;
        this.title = title;
        this.audioLabel = audioLabel;
        this.subtitleLabel = subtitleLabel;
        this.qualityLabel = qualityLabel;
        this.menuType = menuType;
        this.menuVisible = menuVisible;
        this.onMenuClose = onMenuClose;
        this.episodeIndex = episodeIndex;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        // The caller's changed value is unboxed but not used. Every call passes the same fixed
        // constant through updateChangedFlags, whatever the caller reported.
        int changed = RecomposeScopeImplKt.updateChangedFlags(907542529);
        // The order must match InlineTrackSelector parameter for parameter, with the composer
        // and the computed flags last; its 47 parameters take four more change words, passed as 0.
        VideoPlayerScreenKt.InlineTrackSelector(this.player, this.resizeMode, this.onResizeModeChange, this.subtitlesEnabled, this.onSubtitlesEnabledChange, this.playbackSpeed, this.onPlaybackSpeedChange, this.subMenu, this.onAudioClick, this.audioFocusRequester, this.onSubtitleClick, this.subtitleFocusRequester, this.onSpeedClick, this.speedFocusRequester, this.onSubMenuChange, this.onBack, this.onNext, this.onPrevious, this.onRewind, this.onForward, this.onDismiss, this.subtitleFont, this.onSubtitleFontChange, this.subtitleColor, this.onSubtitleColorChange, this.subtitleSize, this.onSubtitleSizeChange, this.subtitleBackground, this.onSubtitleBackgroundChange, this.subtitleBold, this.onSubtitleBoldChange, this.subtitlePosition, this.onSubtitlePositionChange, this.subtitleDelay, this.onSubtitleDelayChange, this.onSearchSubtitles, this.onLoadSubtitleFile, this.onResetSubtitleSettings, this.title, this.audioLabel, this.subtitleLabel, this.qualityLabel, this.menuType, this.menuVisible, this.onMenuClose, this.episodeIndex, this.content, composer, changed, 0, 0, 0, 0);
        return Unit.INSTANCE;
    }
}
