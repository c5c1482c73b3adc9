/*
 * Click handler that puts its account into selectedState, touching only that state and leaving
 * preferences unchanged.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account

/**
 * Hesabı verilen state'e atayan onClick işlemi.
 */
class MarkAccountAction(
    private val account: Account,
    private val selectedState: MutableState<Account?>
) : () -> Unit {

    override fun invoke() {
        selectedState.value = account
    }
}
