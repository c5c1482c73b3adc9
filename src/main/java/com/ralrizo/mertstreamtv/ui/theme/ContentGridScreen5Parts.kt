/*
 * Pieces of the browsing grid body that ContentGridScreen5 builds (its header's sort button is
 * DashboardHeader): the error view's retry label, and the item dialog's buttons, rows and surface
 * colour.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.RecentItem

/** The item dialog's container colour. */
val DialogSurfaceColor = MediumDarkGray

/** The error view's retry button label. */
@Composable
fun RetryButtonContent() {
    androidx.tv.material3.Text(AppStrings.composeString(R.string.action_retry))
}

/** Puts focus on the item dialog's first row (the first of its focus requesters) once it shows. */
suspend fun onItemDialogShown(focusRequesters: List<Any>) {
    (focusRequesters.firstOrNull() as? FocusRequester)?.let { retryFocus(it) }
}

/** The item dialog has no confirm action: its rows act, so the slot stays empty. */
@Composable
fun ItemDialogConfirmButton() {
}

/** Closes the item dialog; it holds the dialog's third focus requester. */
@Composable
fun ItemDialogDismissButton(showDialogState: MutableState<Boolean>, focusRequesters: List<Any>) {
    TextButton(
        onClick = { showDialogState.value = false },
        modifier = Modifier.focusRequester(focusRequesters[2] as FocusRequester)
    ) {
        Text(AppStrings.composeString(R.string.close), color = Color.White)
    }
}

/**
 * The item dialog's rows: the favourite toggle (saved, and mirrored in favoriteIdsState) and "Add
 * to folder", which closes this dialog and opens the folder choice (showActionsState).
 */
@Composable
fun ItemDialogContent(
    focusRequesters: List<Any>,
    context: Context,
    item: RecentItem,
    favoriteIdsState: MutableState<Set<String>>,
    showDialogState: MutableState<Boolean>,
    isFavorite: Boolean,
    showActionsState: MutableState<Boolean>
) {
    Column {
        TextButton(
            onClick = {
                PrefsHelper.toggleFavorite(context, item)
                favoriteIdsState.value = if (isFavorite) favoriteIdsState.value - item.id else favoriteIdsState.value + item.id
            },
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequesters[0] as FocusRequester)
        ) {
            ChannelActionsFavoriteLabel(isFavorite)
        }
        TextButton(
            onClick = {
                showDialogState.value = false
                showActionsState.value = true
            },
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequesters[1] as FocusRequester)
        ) {
            Text(AppStrings.composeString(R.string.custom_folder_add), color = Color.White)
        }
    }
}
