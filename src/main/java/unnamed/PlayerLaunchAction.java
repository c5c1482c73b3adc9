/*
 * Hands the current stream URL and title to an external player through PlayerIntentHelper, then
 * closes the in-app player. Kinds 0 to 3 name the target player outright. The default kind, set by
 * the constructor that takes the ExoPlayer first, looks up the saved preference and closes only
 * when the launch succeeds. releasePlayer receives both onClose and the player, so closing the
 * screen and the player happen in one call.
 */
package unnamed;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import com.ralrizo.mertstreamtv.PlayerIntentHelper;
import com.ralrizo.mertstreamtv.PrefsHelper;
import com.ralrizo.mertstreamtv.ui.theme.VideoPlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerLaunchAction implements Function0<Unit> {
    /**
     * Kinds 0 and 2 pass "Sistem", and kinds 1 and 3 pass "VLC Player". Kind 4, and any other
     * value, uses the saved preference.
     */
    public final int kind;
    public final Context context;
    public final String url;
    public final String title;
    public final Function0 onClose;
    public final ExoPlayer player;

    public PlayerLaunchAction(Context context, String url, String title, Function0 onClose, ExoPlayer player, int i) {
        this.kind = i;
        this.context = context;
        this.url = url;
        this.title = title;
        this.onClose = onClose;
        this.player = player;
    }

    @Override
    public final Unit invoke() {
        String title = this.title;
        String url = this.url;
        Context context = this.context;
        ExoPlayer player = this.player;
        Function0 onClose = this.onClose;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // In kinds 0 to 3 the boolean from openWithExternalPlayer is not checked, so releasePlayer
                // runs whatever the launch result.
                PlayerIntentHelper.INSTANCE.openWithExternalPlayer(context, url, title, "Sistem");
                VideoPlayerScreenKt.releasePlayer(onClose, player);
                return unit;
            case 1:
                PlayerIntentHelper.INSTANCE.openWithExternalPlayer(context, url, title, "VLC Player");
                VideoPlayerScreenKt.releasePlayer(onClose, player);
                return unit;
            case 2:
                PlayerIntentHelper.INSTANCE.openWithExternalPlayer(context, url, title, "Sistem");
                VideoPlayerScreenKt.releasePlayer(onClose, player);
                return unit;
            case 3:
                PlayerIntentHelper.INSTANCE.openWithExternalPlayer(context, url, title, "VLC Player");
                VideoPlayerScreenKt.releasePlayer(onClose, player);
                return unit;
            default:
                // The player is paused before the preference is read. On a failed
                // launch it is resumed with play below.
                player.pause();
                String preferredPlayer = PrefsHelper.INSTANCE.getVodPlayer(context);
                // The built-in player maps to the system handler.
                String playerName = "Sistem";
                // Any saved name other than "ExoPlayer" is passed through as is. For example, "VLC
                // Player" stays "VLC Player", while "ExoPlayer" becomes "Sistem".
                if (!preferredPlayer.equals("ExoPlayer")) {
                    playerName = preferredPlayer;
                }
                // Only a true result closes the screen. On false the player is kept and play is
                // called on it.
                if (PlayerIntentHelper.INSTANCE.openWithExternalPlayer(context, url, title, playerName)) {
                    VideoPlayerScreenKt.releasePlayer(onClose, player);
                } else {
                    player.play();
                }
                return unit;
        }
    }

    public PlayerLaunchAction(ExoPlayer player, Context context, String url, String title, Function0 onClose) {
        this.kind = 4;
        this.player = player;
        this.context = context;
        this.url = url;
        this.title = title;
        this.onClose = onClose;
    }
}
