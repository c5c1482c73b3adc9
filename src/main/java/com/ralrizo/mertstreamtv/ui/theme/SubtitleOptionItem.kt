/*
 * Renders the subtitle row of a menu as a lazy-list item: it shows the label of whichever text
 * track the player reports as selected, or the localized off text when none is. Value changes go
 * to onTrackSelected with the flag fixed to true, and a click only calls onDismiss. selectedIndex
 * is read only as a remember key, so something else must change it after a selection for the shown
 * label to refresh.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.R

internal class SubtitleOptionItem(
    private val focusRequester: FocusRequester?,
    private val onTrackSelected: (Int, Boolean) -> Unit,
    private val onDismiss: () -> Unit,
    private val selectedIndex: MutableIntState,
    private val context: Context,
    private val player: ExoPlayer,
    private val options: List<FocusRequester>,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        val textOff = stringResource(R.string.option_off)
        // Label of the selected text track, recomputed whenever the selection changes.
        val subtitleLabel = remember(selectedIndex.intValue) {
            // Falls back to textOff both when no track is selected and when the matched track's
            // label is null.
            buildTrackInfoList(context, player, C.TRACK_TYPE_TEXT)
                .find { isTrackSelected(player, it) }?.label ?: textOff
        }
        MenuOption(
            label = stringResource(R.string.menu_subtitles),
            value = subtitleLabel,
            icon = Icons.Filled.Subtitles,
            modifier = buildOptionBoundaryModifier(1, options)
                .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier),
            onValueChange = remember(onTrackSelected) { { value: Int -> onTrackSelected(value, true) } },
            onClick = onDismiss,
        )
    }
}
