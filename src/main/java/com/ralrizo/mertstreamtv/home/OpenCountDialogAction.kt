/*
 * Records which section the count dialog is for by setting shared state.
 */
package com.ralrizo.mertstreamtv.home

import androidx.compose.runtime.MutableState

internal fun openCountDialog(countDialogFor: MutableState<String?>, sec: String) {
    countDialogFor.value = sec
}
