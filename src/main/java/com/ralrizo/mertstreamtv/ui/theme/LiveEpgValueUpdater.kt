/*
 * Copies text into valueState; empty text keeps the previous value.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal suspend fun LiveEpgValueUpdater(text: String, valueState: androidx.compose.runtime.MutableState<String>) {
    if (text.isNotEmpty()) {
        valueState.value = text
    }
}
