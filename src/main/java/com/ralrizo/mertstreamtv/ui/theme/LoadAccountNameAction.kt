/*
 * Click handler that fills nameState from the value PrefsHelper.getAccountUserAgent returns for
 * the account, then selects that account.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper

/**
 * Hesaba ait kayıtlı değeri state'e yükleyip hesabı seçen onClick işlemi.
 */
class LoadAccountNameAction(
    private val context: Context,
    private val account: Account,
    private val nameState: MutableState<String>,
    private val selectedState: MutableState<Account?>
) : () -> Unit {

    override fun invoke() {
        // A null result becomes an empty string, so the previous account's text is not left in the
        // field.
        nameState.value = PrefsHelper.getAccountUserAgent(context, account) ?: ""
        selectedState.value = account
    }
}
