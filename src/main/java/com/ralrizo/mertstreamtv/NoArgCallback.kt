/*
 * A parameterless callback over two flags of the caller, chosen by kind. Kind 2 is the cancel
 * button of the TV guide's loading card: both flags go false, so the fetch counts as no longer
 * wanted and the card closes.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.MutableState

class NoArgCallback(
    private val kind: Int,
    private val first: MutableState<Boolean>,
    private val second: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The first commit builds this callback with kind 2 only.
        if (kind == 2) {
            first.value = false
            second.value = false
        }
    }
}
