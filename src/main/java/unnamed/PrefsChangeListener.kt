/*
 * Reacts to shared-preference changes by refreshing one of two view models, chosen by the owner
 * number given at construction: 0 means a DashboardViewModel, any other value a
 * LivePlayerViewModel. Keys for hidden, locked and ordered items and the adult auto-hide flag
 * re-run the model's filtering. The live model also reacts to the custom-folder flag, the
 * frame-rate-hint flag and a flag that rebuilds the player.
 */
package unnamed

import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.player.PlayerMediaItemHelper
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel

/**
 * The model must match the owner number, since each branch casts it without checking.
 */
class PrefsChangeListener(
    private val model: AndroidViewModel,
    private val owner: Int,
) : SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        when (owner) {
            0 -> {
                val dashboardModel = model as DashboardViewModel
                // A null key matches no branch, so nothing is refreshed.
                if (key != null && (
                        key.startsWith("hidden_") ||
                        key.startsWith("locked_") ||
                        key.startsWith("order_") ||
                        key == "auto_hide_adult"
                    )
                ) {
                    // Filtering is re-applied only when an active type is set; with none, the
                    // change is ignored.
                    dashboardModel.activeType?.let { type ->
                        dashboardModel.applyFiltersAndSorting(
                            dashboardModel.getApplication(),
                            type,
                            dashboardModel.currentCategories,
                        )
                    }
                }
            }
            else -> {
                val liveModel = model as LivePlayerViewModel
                when {
                    key != null && (
                        key.startsWith("hidden_") ||
                        key.startsWith("locked_") ||
                        key.startsWith("order_") ||
                        key == "auto_hide_adult" ||
                        key == "show_custom_folders_in_list"
                    ) -> liveModel.applyLiveFilters(liveModel.getApplication())
                    key == "disable_frame_rate_hint" -> {
                        // Passes Int.MIN_VALUE to the player when the hint is disabled and 0 when
                        // it is enabled; the value is read back through PrefsHelper rather than
                        // from the prefs argument.
                        liveModel.player.setVideoChangeFrameRateStrategy(
                            if (PrefsHelper.isFrameRateHintDisabled(liveModel.getApplication())) {
                                Int.MIN_VALUE
                            } else {
                                0
                            },
                        )
                    }
                    key == "amlogic_fix" -> {
                        // Rebuild the player and restore the current stream, position and play state
                        val currentUrl = liveModel.currentStreamUrl.value
                        // Position and play state are read first; if reading fails, the position
                        // defaults to 0 and playback is assumed to be running.
                        val currentPos = try {
                            liveModel.player.currentPosition
                        } catch (e: Exception) {
                            0L
                        }
                        val wasPlaying = try {
                            liveModel.player.isPlaying
                        } catch (e: Exception) {
                            true
                        }

                        // Failures while stopping are printed and do not stop the rebuild.
                        try {
                            liveModel.player.stop()
                            liveModel.player.clearMediaItems()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        liveModel.player.release()
                        val newP = liveModel.createExoPlayer(liveModel.getApplication())
                        // The new player is published through playerState before the stream is
                        // restored; the calls that follow go through liveModel.player.
                        liveModel.playerState.value = newP

                        // With no current URL, no media item is set. Seeking happens only for a
                        // positive saved position, so a position of 0 or a failed read starts from
                        // the default.
                        currentUrl?.let {
                            val item = PlayerMediaItemHelper.createMediaItem(it)
                            liveModel.player.setMediaItem(item)
                            liveModel.player.prepare()
                            if (currentPos > 0) {
                                liveModel.player.seekTo(currentPos)
                            }
                            if (wasPlaying) {
                                liveModel.player.play()
                            }
                        }
                    }
                }
            }
        }
    }
}
