/*
 * Passes this account-status card's index to rf.note when the card gains focus.
 */
package com.ralrizo.mertstreamtv.home

import androidx.compose.ui.focus.FocusState

internal class AccountStatusFocusListener(
    private val rf: HomeRowFocus,
    private val index: Int,
) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        if (it.isFocused) rf.note(index)
    }
}
