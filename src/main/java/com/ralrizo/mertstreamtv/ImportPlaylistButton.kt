/*
 * Renders the uppercase import-playlist text button. A tap hands every shared state holder and
 * view model to importPlaylistClick.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel
import com.ralrizo.mertstreamtv.ui.theme.PlayerTextButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun ImportPlaylistButton(
    activity: MainActivity, scope: kotlinx.coroutines.CoroutineScope, context: android.content.Context,
    playerViewModel: LivePlayerViewModel, dashboardViewModel: DashboardViewModel,
    inputName: MutableState<String>, inputM3u: MutableState<String>,
    isImporting: MutableState<Boolean>, importStatus: MutableState<String>,
    onImportSuccess: (String, String) -> Unit, showPlayerDialog: MutableState<Boolean>
) {
    PlayerTextButton(AppStrings.composeString(R.string.import_playlist).uppercase(), {
        // The same MutableState objects are passed on, so changes the import makes to isImporting
        // and importStatus reach this screen's composables.
        importPlaylistClick(scope, activity, context, playerViewModel, dashboardViewModel,
            inputName, inputM3u, isImporting, importStatus, onImportSuccess, showPlayerDialog)
    })
}

// Imports the file picked into activity.pickedUriState; with nothing picked the tap does nothing.
private fun importPlaylistClick(
    scope: kotlinx.coroutines.CoroutineScope, activity: MainActivity, context: android.content.Context,
    playerViewModel: LivePlayerViewModel, dashboardViewModel: DashboardViewModel,
    inputName: MutableState<String>, inputM3u: MutableState<String>,
    isImporting: MutableState<Boolean>, importStatus: MutableState<String>,
    onImportSuccess: (String, String) -> Unit, showPlayerDialog: MutableState<Boolean>
) {
    val pickedUri = activity.pickedUriState.value ?: return
    isImporting.value = true
    scope.launch(Dispatchers.IO) {
        importPlaylist(activity, pickedUri, inputM3u, context, isImporting, importStatus,
            playerViewModel, dashboardViewModel, onImportSuccess, showPlayerDialog)
    }
}
