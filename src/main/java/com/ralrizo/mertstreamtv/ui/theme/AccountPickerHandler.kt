/*
 * Callback taking an Account and its name that launches fetchTokenWithAndroidAccount in the given
 * scope. It forwards the picker launcher, context, activity, the scope itself and every shared
 * holder for the fetch flag, pending account, loading, messages, token and sync dialogs. It
 * changes no state before launching, so invoke returns at once.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.accounts.Account
import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AccountPickerHandler(
    private val scope: CoroutineScope,
    private val accountPickerLauncher: androidx.activity.compose.ManagedActivityResultLauncher<android.content.Intent, androidx.activity.result.ActivityResult>,
    private val context: Context,
    private val isTokenFetchInProgress: MutableState<Boolean>,
    private val pendingResolutionAccount: MutableState<Account?>,
    private val isDriveLoading: MutableState<Boolean>,
    private val driveMessage: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val tokenState: MutableState<String?>,
    private val activity: android.app.Activity,
    private val resultSummary: MutableState<Boolean>,
    private val hasBackups: MutableState<Boolean>
) : (Account, String) -> Unit {
    /**
     * Each call starts its own coroutine, and repeated picks are not merged here.
     */
    override fun invoke(account: Account, accountName: String) {
        scope.launch { fetchTokenWithAndroidAccount(account, accountPickerLauncher, context, accountName, isTokenFetchInProgress, pendingResolutionAccount, isDriveLoading, driveMessage, errorState, tokenState, scope, activity, resultSummary, hasBackups) }
    }
}
