/*
 * Renders the TV player choice row and registers it for remote or keyboard focus at slot 2. The
 * label for the stored player key comes from PrefsHelper.getPlayerLabel. Clicking opens a dialog
 * over views_main_home.players, whose label lambda maps the keys itself and writes the picked key
 * into valueState. The row must compose after focusRequesters holds at least three entries, or the
 * index lookup throws.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R

class SettingsLiveTvItem(
    private val focusRequesterList: SnapshotStateList<FocusRequester>,
    private val context: Context,
    private val focusRequesters: List<FocusRequester>,
    private val valueState: MutableState<String>
) {
    @Composable
    fun LazyItemScope.Content() {
        // Runs on every composition, before focusRequesters[2] is read below. It is applied to
        // focusRequesterList, which is a separate parameter from focusRequesters.
        ensureFocusRequesters(2, focusRequesterList)
        val playerKey = PrefsHelper.getPlayerLabel(context, valueState.value)
        SettingsChoiceCard(
            title = AppStrings.composeString(R.string.tv_player),
            icon = Icons.Default.LiveTv,
            iconColor = Color.Cyan,
            currentValue = playerKey,
            onClick = { showRadarChoiceDialog(R.string.tv_player, valueState.value, views_main_home.players,
                { key -> when(key) { "mx_player" -> AppStrings.getLocalizedString(context, R.string.player_mx); "vlc_player" -> AppStrings.getLocalizedString(context, R.string.player_vlc); "mpv_player" -> AppStrings.getLocalizedString(context, R.string.player_mpv); "lec_player" -> AppStrings.getLocalizedString(context, R.string.player_lec); else -> AppStrings.getLocalizedString(context, R.string.player_internal) } }, 
                { v -> valueState.value = v }) },
            modifier = Modifier
                .focusRequester(focusRequesters[2])
                .consumeUpAtTop()
        )
    }
}
