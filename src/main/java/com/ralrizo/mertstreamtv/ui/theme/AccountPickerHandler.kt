/*
 * Callback taking an Account and its name that launches fetchTokenWithAndroidAccount in the given
 * scope. It forwards the picker launcher, context, activity, the scope itself and every shared
 * holder for codes, loading, error, token, polling and expiry. It changes no state before
 * launching, so invoke returns at once.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.accounts.Account
import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AccountPickerHandler(
    private val scope: CoroutineScope,
    private val accountPickerLauncher: androidx.activity.compose.ManagedActivityResultLauncher<*, *>,
    private val context: Context,
    private val deviceCodeState: MutableState<String?>,
    private val verificationUriState: MutableState<String?>,
    private val userCodeState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val tokenState: MutableState<String?>,
    private val activity: android.app.Activity,
    private val pollingState: MutableState<Boolean>,
    private val expiryState: MutableState<Long?>
) : (Account, String) -> Unit {
    /**
     * Each call starts its own coroutine, and repeated picks are not merged here.
     */
    override fun invoke(account: Account, accountName: String) {
        scope.launch { fetchTokenWithAndroidAccount(account, accountPickerLauncher, context, accountName, deviceCodeState, verificationUriState, userCodeState, loadingState, errorState, tokenState, scope, activity, pollingState, expiryState) }
    }
}
