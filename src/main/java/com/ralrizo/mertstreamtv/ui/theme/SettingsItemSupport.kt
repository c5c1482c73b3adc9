/*
 * What the first commit's settings rows call and no file holds: the focus slots a row takes in its
 * section (ensureFocusRequesters, bindFocusRequesters, settingsItemGroup, SectionFocusEffect), the
 * Up key a top row swallows (consumeUpAtTop), the choice dialog a row raises from a click
 * (showRadarChoiceDialog, drawn by RadarChoiceDialogHost), the option keys of the player and
 * start-screen choices (views_main_home), a switch that stores its new value (useSave) and the
 * button that opens the remote-control guide, and the focusable row of a settings list.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SettingsRemote
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/** Swallows Up on a section's first row, so focus stays in the list instead of leaving it. */
internal val consumeUpAtTop: (KeyEvent) -> Boolean = ConsumeUpAtTopKeyHandler

internal fun Modifier.consumeUpAtTop(): Modifier = onPreviewKeyEvent(ConsumeUpAtTopKeyHandler)

/** Makes sure focusRequesters holds a requester at index, adding new ones up to it. */
internal fun ensureFocusRequesters(index: Int, focusRequesters: MutableList<FocusRequester>) {
    while (focusRequesters.size <= index) focusRequesters.add(FocusRequester())
}

/** The same for a section's list of shown items, whose slots are focus requesters. */
internal fun bindFocusRequesters(index: Int, items: MutableList<Any>) {
    while (items.size <= index) items.add(FocusRequester())
}

/** A row that opens a group of a settings section takes focus slot focusIndex. */
@Composable
internal fun settingsItemGroup(focusIndex: Int, focusRequesters: SnapshotStateList<FocusRequester>) {
    SideEffect { ensureFocusRequesters(focusIndex, focusRequesters) }
}

/** Marks the row at index as shown in its section: focusedItemState holds one flag per row. */
@Composable
internal fun SectionFocusEffect(index: Int, focusedItemState: SnapshotStateList<Boolean>) {
    SideEffect { while (focusedItemState.size <= index) focusedItemState.add(false) }
}

/** The option keys of the start-screen choice (items_live) and of the live player choice (players). */
@Suppress("ClassName")
internal object views_main_home {
    val items_live = listOf("playlists", "last_channel", "favorites", "premium_folders")
    val players = listOf("internal_player", "mx_player", "vlc_player", "mpv_player", "lec_player")
}

/** Stores a switch's new value: the state first, then the preference through save. */
internal fun useSave(context: Context, save: (Boolean) -> Unit, state: MutableState<Boolean>, value: Boolean) {
    state.value = value
    save(value)
}

private class RadarChoice(
    val titleRes: Int,
    val current: String,
    val options: List<String>,
    val label: (String) -> String,
    val onSelect: (String) -> Unit,
)

private val radarChoice = mutableStateOf<RadarChoice?>(null)

/** Asks for a choice among options (current marked); RadarChoiceDialogHost shows it. */
internal fun showRadarChoiceDialog(titleRes: Int, current: String, options: List<String>, label: (String) -> String, onSelect: (String) -> Unit) {
    radarChoice.value = RadarChoice(titleRes, current, options, label, onSelect)
}

/** Draws the choice showRadarChoiceDialog asked for; a pick hands the key on and closes it. */
@Composable
internal fun RadarChoiceDialogHost() {
    val choice = radarChoice.value ?: return
    AlertDialog(
        onDismissRequest = { radarChoice.value = null },
        containerColor = DialogContainerColor,
        title = { Text(AppStrings.getString(choice.titleRes), color = Color.White) },
        text = {
            LazyColumn {
                itemsIndexed(choice.options) { index, key ->
                    SettingsChoiceCard(choice.label(key), "", key == choice.current, index == 0) {
                        radarChoice.value = null
                        choice.onSelect(key)
                    }
                }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = { radarChoice.value = null }) { Text(AppStrings.getString(R.string.cancel)) } }
    )
}

/** A row that opens the remote-control guide. */
@Composable
internal fun LazyItemScope.RemoteShortcutsGuideButton() {
    val open = remember { mutableStateOf(false) }
    SettingsActionCard(title = AppStrings.getString(R.string.remote_help_title), icon = Icons.Default.SettingsRemote, onClick = { open.value = true })
    if (open.value) RemoteHelpDialog(onDismiss = { open.value = false })
}

/**
 * A focusable row of a settings list: icon and label, highlighted while selected and outlined in
 * borderTheme when one is given. Gaining and losing focus call onFocus and onFocusLost; OK calls
 * onMoveFocus.
 */
@Composable
internal fun SettingsListItem(
    label: String,
    icon: ImageVector,
    isSelected: Boolean,
    modifier: Modifier,
    borderTheme: Color?,
    onFocus: () -> Unit,
    onFocusLost: () -> Unit,
    onMoveFocus: () -> Unit,
) {
    val shape = RoundedCornerShape(10.dp)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(if (isSelected) getThemeColor().copy(alpha = 0.16f) else Color.White.copy(alpha = 0.05f), shape)
            .border(if (isSelected) 2.dp else 1.dp, borderTheme ?: if (isSelected) getThemeColor() else Color.White.copy(alpha = 0.08f), shape)
            .onFocusChanged { if (it.isFocused) onFocus() else onFocusLost() }
            .clickable(onClick = onMoveFocus)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, contentDescription = null, tint = if (isSelected) getThemeColor() else Color.White, modifier = Modifier.size(22.dp))
        Spacer(Modifier.width(14.dp))
        Text(label, color = Color.White, fontSize = 15.sp)
    }
}
