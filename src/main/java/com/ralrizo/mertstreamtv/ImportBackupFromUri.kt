/*
 * Reads a backup file picked through a content URI and passes the outcome to applyImportResult on
 * the main thread. Reading runs on whatever dispatcher the caller uses. A null stream and any
 * thrown exception both become localized message strings instead of propagating.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import java.io.BufferedReader
import java.io.InputStreamReader

import kotlin.io.use

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun importBackupFromUri(
    context: Context,
    uri: Uri,
    activity: MainActivity,
    showActivationDialog: MutableState<Boolean>,
    showAddAccount: MutableState<Boolean>
) {
    val result = try {
        val inputStream = context.contentResolver.openInputStream(uri)
        // openInputStream can return null rather than throw, so that case gets its own message.
        if (inputStream == null) {
            AppStrings.getLocalizedString(context, R.string.file_cannot_read)
        } else {
            // Both use blocks close the reader and the stream even when parsing throws.
            inputStream.use { stream ->
                BufferedReader(InputStreamReader(stream)).use { reader ->
                    BackupHelper.importBackupFromReader(context, reader)
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        AppStrings.getLocalizedStringWithArgs(context, R.string.backup_parse_error, e.message)
    }

    // The result is handed over on the main dispatcher because it goes to the activity and the
    // dialog state objects.
    withContext(Dispatchers.Main) {
        applyImportResult(activity, result, showActivationDialog, showAddAccount)
    }
}

/**
 * A restored backup (no error) opens the restart notice; an error is shown as a message. Either way
 * the picked file is done with.
 */
private fun applyImportResult(
    activity: MainActivity,
    error: String?,
    showActivationDialog: MutableState<Boolean>,
    showAddAccount: MutableState<Boolean>
) {
    activity.pickedUriState.value = null
    if (error == null) showActivationDialog.value = true
    else AppToast.showToast(activity, error, android.widget.Toast.LENGTH_LONG)
}
