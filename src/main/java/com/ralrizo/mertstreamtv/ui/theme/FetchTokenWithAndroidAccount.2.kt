/*
 * Gets a Google OAuth token for a device account through the legacy token API and, on success,
 * passes it to startCloudSync together with the UI state that routine updates. The fetch runs on
 * the IO dispatcher. If the user must grant consent, the account is stored as pending and the
 * resolution intent is launched, so the launcher's result handler is expected to resume the flow
 * for that account. Every outcome is reported by writing to Compose MutableState values that the
 * caller owns.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.accounts.Account
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.google.android.gms.auth.UserRecoverableAuthException
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchTokenWithAndroidAccount(
    account: Account,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    accountEmail: String,
    isTokenFetchInProgress: MutableState<Boolean>,
    pendingResolutionAccount: MutableState<Account?>,
    isDriveLoading: MutableState<Boolean>,
    driveMessage: MutableState<String?>,
    statusMessage: MutableState<String?>,
    pendingDriveToken: MutableState<String?>,
    coroutineScope: CoroutineScope,
    activity: Activity?,
    resultSummary: MutableState<Boolean>,
    hasBackups: MutableState<Boolean>
) {
    // Returns at once while a fetch is flagged. This function reads the flag but never sets or
    // clears it, so the caller owns that flag.
    if (isTokenFetchInProgress.value) return
    val token: String? = try {
        withContext(Dispatchers.IO) {
            fetchLegacyToken(context, account)
        }
    } catch (e: UserRecoverableAuthException) {
        val intent = e.intent
        if (intent != null) {
            Log.w("StreamDrive", "Legacy getToken needs user consent, launching resolution intent", e)
            // Set before launching so the activity result handler knows which account to retry
            // once consent is given.
            pendingResolutionAccount.value = account
            launcher.launch(intent)
            // Leaves isDriveLoading unchanged, so the loading indicator stays up while the consent
            // screen is shown.
            return
        } else {
            Log.e("StreamDrive", "UserRecoverableAuthException with null intent", e)
            isDriveLoading.value = false
            driveMessage.value = null
            statusMessage.value = AppStrings.getLocalizedString(context, R.string.error_generic)
            return
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("StreamDrive", "Legacy GoogleAuthUtil.getToken failed", e)
        // Any other failure becomes a null token and falls through to the generic error branch
        // below.
        null
    }
    // Cleared on both the success path and the null-token path.
    driveMessage.value = null
    if (token != null) {
        pendingDriveToken.value = token
        startCloudSync(
            coroutineScope = coroutineScope,
            isDriveLoading = isDriveLoading,
            context = context,
            activity = activity,
            resultSummary = resultSummary,
            hasBackups = hasBackups,
            statusMessage = statusMessage,
            email = accountEmail,
            token = token
        )
    } else {
        isDriveLoading.value = false
        statusMessage.value = AppStrings.getLocalizedString(context, R.string.error_generic)
    }
}
