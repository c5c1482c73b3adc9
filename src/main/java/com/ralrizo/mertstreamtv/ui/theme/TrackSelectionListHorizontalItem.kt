/*
 * Draws one entry of a horizontal list of audio or subtitle tracks and switches the player to that
 * track when it is clicked. The list calls the instance as a function for each index. Whether the
 * track is selected comes from isTrackSelected, and the switch goes through selectTrack. The
 * shared selectedIndexState counter is bumped after each click so that every item checks again
 * whether it is the selected one.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * Item content of the horizontal track selection list.
 * Renders one option button for a single audio or subtitle track.
 */
class TrackSelectionListHorizontalItem(
    private val tracks: List<TrackInfo>,
    private val modifier: Modifier,
    private val focusRequester: FocusRequester?,
    private val trackType: Int,
    private val context: Context,
    private val player: ExoPlayer,
    private val selectedIndexState: MutableIntState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within tracks, or the list access throws.
        val track: TrackInfo = tracks[index]
        // Re-evaluated whenever the selected index changes
        val isSelected: Boolean =
            remember(selectedIndexState.intValue, track) { isTrackSelected(player, track) }
        // Pressing up from any item moves focus to focusRequester; with no requester the items
        // keep the default focus movement.
        val focusModifier: Modifier =
            if (focusRequester != null) {
                Modifier.focusProperties(
                    remember<FocusProperties.() -> Unit>(focusRequester, null) {
                        { up = focusRequester }
                    }
                )
            } else {
                Modifier
            }
        // Only the first item receives the caller's modifier
        val itemModifier: Modifier = (if (index == 0) modifier else Modifier).then(focusModifier)
        // trackType 1 shows the audio icon; every other value shows the subtitle icon.
        val icon: ImageVector =
            if (trackType == 1)
                Icons.Filled.Audiotrack
            else
                Icons.Filled.Subtitles
        // Only the selected track gets a second line of text, taken from the app's string
        // resources.
        val subtitle: String? = if (isSelected) AppStrings.getString(context, R.string.track_selected) else null
        val onClick: () -> Unit =
            remember(context, player, track) {
                {
                    selectTrack(context, player, track)
                    // The counter's value is not an index. Incrementing it only changes the
                    // remember key of isSelected, so every item runs isTrackSelected again after
                    // the switch.
                    selectedIndexState.intValue++
                }
            }
        SettingRow(track.label, subtitle, icon, itemModifier, onClick = onClick)
    }
}
