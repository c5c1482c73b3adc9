/*
 * Click handler that marks the bound account as selected by writing it into selectedState,
 * replacing any earlier selection; nothing is persisted.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account

/**
 * AccountManagementScreen → Hesaba tıklanınca seçili hesap olarak işaretleme.
 */
class SelectAccountAction(
    private val account: Account,
    private val selectedState: MutableState<Account?>
) : () -> Unit {

    override fun invoke() {
        selectedState.value = account
    }
}
