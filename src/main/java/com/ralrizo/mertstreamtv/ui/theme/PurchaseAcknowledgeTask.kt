/*
 * The Add of the settings' add-account dialog (SettingsScreen25): the five fields are the stored
 * account's five values (user, password, server URL, name and server kind). Without a server URL
 * or a user nothing is stored and a toast says so; otherwise the account is stored off the main
 * thread, a toast confirms it and onDone closes the dialog.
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PurchaseAcknowledgeTask(
    private val context: Context,
    private val userState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val urlState: MutableState<String>,
    private val nameState: MutableState<String>,
    private val serverKindState: MutableState<String>,
    private val onDone: () -> Unit,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        val url = urlState.value.trim()
        val user = userState.value.trim()
        if (url.isEmpty() || user.isEmpty()) {
            AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.login_fields_required), Toast.LENGTH_SHORT)
            return
        }
        val account = Account(url, user, passwordState.value.trim(), nameState.value.trim(), serverKindState.value.trim().ifEmpty { null })
        scope.launch {
            withContext(Dispatchers.IO) { PrefsHelper.saveAccount(context, account) }
            AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.account_saved_toast), Toast.LENGTH_SHORT)
            onDone()
        }
    }
}
