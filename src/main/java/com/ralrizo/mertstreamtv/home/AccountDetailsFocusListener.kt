/*
 * Tells rf.note which account-details card index gained focus, and ignores focus loss.
 */
package com.ralrizo.mertstreamtv.home

import androidx.compose.ui.focus.FocusState

internal class AccountDetailsFocusListener(
    private val rf: HomeRowFocus,
    private val index: Int,
) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        if (it.isFocused) rf.note(index)
    }
}
