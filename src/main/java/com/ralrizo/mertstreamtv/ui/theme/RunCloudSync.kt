/*
 * Runs one cloud sync on the IO dispatcher and turns its result into a localized message for the
 * UI. performSync gets the client id, token and the two dialog states, and every outcome, thrown
 * exceptions included, maps to either the success or the failure string. Afterwards the
 * in-progress flag is cleared, the message is published, and on success the activity is recreated.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun runCloudSync(
    context: Context, activity: Activity?,
    clientId: String, accessToken: String,
    deviceAuthDialogOpen: MutableState<Boolean>,
    showSyncInfoDialog: MutableState<Boolean>,
    syncInProgress: MutableState<Boolean>,
    syncResultText: MutableState<String?>,
) {
    // Only the Success branch sets this, so the activity is recreated only after a successful
    // sync.
    var shouldRecreate = false
    val result = try {
        withContext(Dispatchers.IO) {
            when (performSync(clientId, context, accessToken, deviceAuthDialogOpen, showSyncInfoDialog)) {
                is CloudSyncApiClient.Result.Success -> {
                    shouldRecreate = true
                    AppStrings.getLocalizedString(context, R.string.cloud_sync_success)
                }
                is CloudSyncApiClient.Result.AuthRequired -> AppStrings.getLocalizedString(context, R.string.cloud_sync_failed)
                is CloudSyncApiClient.Result.Failure -> AppStrings.getLocalizedString(context, R.string.cloud_sync_failed)
            }
        }
    } catch (_: Exception) {
        AppStrings.getLocalizedString(context, R.string.cloud_sync_failed)
    }

    // This runs on every path, so the progress indicator always stops.
    syncInProgress.value = false
    if (result != null) syncResultText.value = result
    if (shouldRecreate) {
        // The 1200 ms pause keeps the success text on screen that long before recreate rebuilds
        // the screen; a null activity skips the recreate.
        delay(1200)
        activity?.recreate()
    }
}
