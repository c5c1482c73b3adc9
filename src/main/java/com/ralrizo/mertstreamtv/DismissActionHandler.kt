/*
 * The dismiss of the password dialog whose confirm is SettingsActionHandler2 kind 3 (the typed
 * password, the dialog's visibility and the action waiting for the password): the typed text is
 * cleared, the dialog closes and the waiting action is dropped.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.MutableState

@Suppress("UNCHECKED_CAST")
class DismissActionHandler(
    private val inputState: MutableState<*>,
    private val visibleState: MutableState<*>,
    private val pendingState: MutableState<*>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        (inputState as MutableState<Any?>).value = ""
        (visibleState as MutableState<Any?>).value = false
        (pendingState as MutableState<Any?>).value = null
    }
}
