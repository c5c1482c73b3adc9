/*
 * Click handler that checks one account's status in a coroutine on the given scope, passing the
 * shared mutex and selection state to checkAccountStatus, then shows a checked toast.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Hesap için checkAccountStatus'u coroutine içinde çalıştırıp ardından toast gösteren onClick işlemi.
 */
class AccountCheckAction(
    private val scope: CoroutineScope,
    private val account: Account,
    private val context: Context,
    private val mutex: Mutex,
    private val selectedState: MutableState<Map<String, AccountStatusInfo>>
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            // The toast is reached only after this suspending call returns; if it throws, the
            // exception skips the toast.
            checkAccountStatus(mutex, context, selectedState, account)
            AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.checked), Toast.LENGTH_SHORT)
        }
    }
}
