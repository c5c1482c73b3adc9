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

@Composable
fun ImportPlaylistButton(
    activity: MainActivity, scope: kotlinx.coroutines.CoroutineScope, context: android.content.Context,
    playerViewModel: LivePlayerViewModel, dashboardViewModel: DashboardViewModel,
    inputName: MutableState<String>, inputM3u: MutableState<String>,
    isImporting: MutableState<Boolean>, importStatus: MutableState<String>,
    onImportSuccess: (String, String) -> Unit, showPlayerDialog: MutableState<Boolean>
) {
    PlayerTextButton(composeString(R.string.import_playlist).uppercase(), {
        // The same MutableState objects are passed on, so changes the import makes to isImporting
        // and importStatus reach this screen's composables.
        importPlaylistClick(scope, activity, context, playerViewModel, dashboardViewModel,
            inputName, inputM3u, isImporting, importStatus, onImportSuccess, showPlayerDialog)
    })
}
