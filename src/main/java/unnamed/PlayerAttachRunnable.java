/*
 * Attaches a view model's ExoPlayer to a PlayerView at most once per pending flag. The flag lives
 * in a one-element boolean array shared with whoever posts this runnable, so clearing it here
 * tells the caller, and any repeat run, that the attach is done. Mode 0 only attaches; any other
 * mode also calls restartForAudioFix right after.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;

public final class PlayerAttachRunnable implements Runnable {
    public final int mode;
    public final boolean[] pending;
    public final PlayerView playerView;
    public final LivePlayerViewModel viewModel;

    public PlayerAttachRunnable(boolean[] pending, PlayerView playerView, LivePlayerViewModel livePlayerViewModel, int i) {
        this.mode = i;
        this.pending = pending;
        this.playerView = playerView;
        this.viewModel = livePlayerViewModel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The player is attached only while the pending flag is still set.
        switch (this.mode) {
            case 0:
                if (this.pending[0]) {
                    ExoPlayer player = this.viewModel.getPlayer();
                    this.playerView.setPlayer(player);
                    // Clearing the flag after setPlayer makes a second run with the same array
                    // return without touching the view.
                    this.pending[0] = false;
                    return;
                }
                return;
            default:
                if (this.pending[0]) {
                    ExoPlayer player = this.viewModel.getPlayer();
                    this.playerView.setPlayer(player);
                    this.pending[0] = false;
                    this.viewModel.restartForAudioFix();
                    return;
                }
                return;
        }
    }
}
