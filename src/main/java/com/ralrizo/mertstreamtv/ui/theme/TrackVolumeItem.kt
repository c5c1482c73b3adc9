/*
 * Renders the audio-track row. Its value text is the label of the first entry from
 * buildTrackInfoList(context, exoPlayer, 1) that isTrackSelected accepts, or "-" when none does.
 * Clicking runs a CallbackDispatcher built with 4 and selectSubtitle, and setEpisodeNumber goes to
 * MenuOption as its last argument.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.CallbackDispatcher

/** Audio track selector item showing the selected track's label. */
@Composable
private fun LazyItemScope.TrackVolumeItem(
    subtitleFocusModifier: Modifier,
    focusRequester: FocusRequester?,
    infoCount: MutableIntState,
    context: Context,
    exoPlayer: ExoPlayer,
    selectSubtitle: (Any?, Any?) -> Unit,
    setEpisodeNumber: () -> Unit,
    itemCount: List<FocusRequester>
) {
    // The label is cached against infoCount's current value, so track lookups rerun only after
    // that counter changes.
    val subLabel = remember(infoCount.intValue) {
        buildTrackInfoList(context, exoPlayer, 1)
            .find { isTrackSelected(exoPlayer, it) }?.label ?: "-"
    }
    val subtitleReturnText = AppStrings.getString(R.string.player_menu_audio)
    val subtitleIcon = Icons.Default.VolumeUp
    // Chains the caller's modifier, the option boundary for position 0 of itemCount, and the focus
    // requester when one is given; a null requester adds an empty Modifier.
    val subFocusModifier = subtitleFocusModifier
        .then(buildOptionBoundaryModifier(0, itemCount))
        .then(focusRequester?.let { Modifier.focusRequester(it) } ?: Modifier)
    // The dispatcher is rebuilt only when selectSubtitle changes.
    val subSelectCallback = remember(selectSubtitle) { CallbackDispatcher(4, selectSubtitle) }
    MenuOption(subtitleReturnText, subLabel, subtitleIcon, subFocusModifier, subSelectCallback, setEpisodeNumber)
}
