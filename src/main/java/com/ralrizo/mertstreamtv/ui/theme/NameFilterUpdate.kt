/*
 * Writes a name filter into shared state when invoked. When clear is true it writes null and
 * ignores value.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

class NameFilterUpdate(private val state: MutableState<String?>,
                       private val value: String,
                       private val clear: Boolean
) : () -> Unit {
    override fun invoke() {
        state.value = if (clear) null else value
    }
}
