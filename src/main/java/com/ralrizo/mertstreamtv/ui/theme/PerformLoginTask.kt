/*
 * Logs in to a media server off the main thread, then either saves the account and reports success
 * or shows a failure toast.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.api.MediaServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun performLogin(context: Context, username: String, password: String, deviceId: String, profileName: String, serverUrl: String, onSuccess: (String, String, String, String) -> Unit, isLoading: MutableState<Boolean>) {
    val loginResult = withContext(Dispatchers.IO) {
        // runCatching turns any thrown exception into a failed Result, so the IO block itself does
        // not throw.
        kotlin.runCatching { MediaServer.login(context, serverUrl, username, password, deviceId) }
    }
    // Loading is cleared before either branch runs, so the indicator stops on success and on
    // failure alike.
    isLoading.value = false
    if (loginResult.isSuccess) {
        PrefsHelper.saveAccount(context, Account(username, password, deviceId, profileName, serverUrl))
        onSuccess(username, password, deviceId, profileName)
    } else {
        val exceptionOrNull = loginResult.exceptionOrNull()
        // A missing exception message becomes an empty string in the formatted error text.
        AppToast.showToast(context, String.format(AppStrings.getLocalizedString(context, R.string.login_failed_error), exceptionOrNull?.message ?: ""), Toast.LENGTH_LONG)
    }
}
