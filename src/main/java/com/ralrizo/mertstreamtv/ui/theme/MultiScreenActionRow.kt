/*
 * Composable column of four option items for one multi-screen slot. Each item is bound to its own
 * FocusRequester, and the first item is focused shortly after the column first composes. The first
 * item depends on state: when muting is shown and selectionMode is not 2, it switches between mute
 * and enter-full; otherwise it offers swap-select. Each action only writes to the state holders
 * passed in, so the caller reacts to those changes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun MultiScreenActionRow(
    hideMuteAction: Boolean,
    selectionMode: Int,
    showOptionsDialog: MutableState<Boolean>,
    selectedIndexState: MutableIntState,
    focusedIndexState: MutableIntState,
    focusedIndexForOverlay: MutableIntState
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Remembered so the same four requesters survive recomposition. Their indices line up, in
        // order, with the four items below.
        val focusRequesters = remember { List(4) { FocusRequester() } }
        // Keyed on Unit, so first focus is requested once per entry into composition, not on every
        // recomposition.
        LaunchedEffect(Unit) { requestFirstFocus(focusRequesters) }
        if (!hideMuteAction && selectionMode != 2) {
            // When the focused slot already equals the selected one, this item reads mute with a
            // close icon. Otherwise it reads enter-full with an aspect-ratio icon.
            OptionDialogItem(
                text = AppStrings.composeString(if (focusedIndexState.intValue == selectedIndexState.intValue) R.string.multi_screen_option_mute else R.string.multi_screen_option_enter_full),
                icon = if (focusedIndexState.intValue == selectedIndexState.intValue) Icons.Filled.Close else Icons.Filled.AspectRatio,
                focusRequester = focusRequesters[0],
                onClick = { selectedIndexState.intValue = if (focusedIndexState.intValue == selectedIndexState.intValue) -1 else focusedIndexState.intValue }
            )
        } else {
            OptionDialogItem(
                text = AppStrings.composeString(R.string.multi_screen_option_swap_select),
                icon = Icons.Filled.SwapHoriz,
                focusRequester = focusRequesters[0],
                onClick = { showOptionsDialog.value = false; selectedIndexState.intValue = -1 }
            )
        }

        OptionDialogItem(
            text = AppStrings.composeString(R.string.multi_screen_option_change),
            icon = Icons.Filled.Edit,
            focusRequester = focusRequesters[1],
            onClick = { focusedIndexForOverlay.intValue = selectedIndexState.intValue }
        )
        OptionDialogItem(
            text = AppStrings.composeString(R.string.multi_screen_option_remove),
            icon = Icons.Filled.Delete,
            focusRequester = focusRequesters[2],
            onClick = { showOptionsDialog.value = false; selectedIndexState.intValue = -1 }
        )
        OptionDialogItem(
            text = AppStrings.composeString(R.string.multi_screen_option_cancel),
            icon = Icons.Filled.Cancel,
            focusRequester = focusRequesters[3],
            onClick = { selectedIndexState.intValue = -1 }
        )
    }
}
