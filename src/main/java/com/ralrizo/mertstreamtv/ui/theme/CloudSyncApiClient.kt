/*
 * The cloud operation that the device-code sign-in (StartDeviceFlowFallback) runs once it has a
 * Drive token, for a TV without Google sign-in: "upload" puts this device's backup in the app's Drive
 * folder, any other operation restores the newest backup there. The operation is the one the settings
 * left pending (pendingOperation) when they fell back on a sign-in. startCloudSync launches it
 * through runCloudSync, which shows its result; performSync closes the code dialog and opens the sync one.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.accounts.Account
import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.sync.DriveSyncHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal object CloudSyncApiClient {
    /** The cloud operation waiting for the sign-in: "upload", or a restore. */
    var pendingOperation = ""

    sealed class Result {
        object Success : Result()
        /** Drive refused the token. */
        object AuthRequired : Result()
        data class Failure(val message: String) : Result()
    }

    fun upload(context: Context, accessToken: String): Result = when (val code = DriveSyncHelper.upload(context, accessToken)) {
        in 200..299 -> Result.Success
        401 -> Result.AuthRequired
        else -> Result.Failure("http_$code")
    }

    fun restoreNewest(context: Context, accessToken: String): Result {
        val (code, backups) = DriveSyncHelper.list(accessToken)
        if (code == 401) return Result.AuthRequired
        val newest = backups.firstOrNull() ?: return Result.Failure(if (code in 200..299) "no_backup" else "http_$code")
        return when (val error = DriveSyncHelper.restore(context, accessToken, newest.fileId)) {
            null -> Result.Success
            "http_401" -> Result.AuthRequired
            else -> Result.Failure(error)
        }
    }
}

internal fun performSync(
    clientId: String,
    context: Context,
    accessToken: String,
    deviceAuthDialogOpen: MutableState<Boolean>,
    showSyncInfoDialog: MutableState<Boolean>,
): CloudSyncApiClient.Result {
    deviceAuthDialogOpen.value = false
    showSyncInfoDialog.value = true
    return if (CloudSyncApiClient.pendingOperation == "upload") CloudSyncApiClient.upload(context, accessToken)
    else CloudSyncApiClient.restoreNewest(context, accessToken)
}

/**
 * Starts a sync with the token through runCloudSync; its result text goes to statusMessage. As it
 * starts, the sign-in dialog (resultSummary) closes and the sync dialog (hasBackups) opens. email is
 * who signed in: the device-code sign-in hands its client id, the Android-account sign-in
 * (fetchTokenWithAndroidAccount) the account's email; the sync runs the pending operation.
 */
internal fun startCloudSync(
    coroutineScope: CoroutineScope,
    isDriveLoading: MutableState<Boolean>,
    context: Context,
    activity: Activity?,
    resultSummary: MutableState<Boolean>,
    hasBackups: MutableState<Boolean>,
    statusMessage: MutableState<String?>,
    email: String,
    token: String,
) {
    isDriveLoading.value = true
    statusMessage.value = null
    coroutineScope.launch {
        runCloudSync(context, activity, email, token, resultSummary, hasBackups, isDriveLoading, statusMessage)
    }
}

/** The Drive token of a device account; throws UserRecoverableAuthException while the user must consent. */
internal fun fetchLegacyToken(context: Context, account: Account): String? = DriveSyncHelper.tokenProvider(context, account.name)

internal fun setLoadingState(state: MutableState<Boolean>, loading: Boolean) {
    state.value = loading
}
