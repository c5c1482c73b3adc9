/*
 * Shows a Button whose click handler is a ClickAction built from the key, the context and four
 * shared state holders.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import unnamed.ClickAction

class CategoryManagementScreenButton(
    private val key: Any?,
    private val context: android.content.Context,
    private val selectedState: androidx.compose.runtime.MutableState<Any?>,
    private val focusState: androidx.compose.runtime.MutableState<Any?>,
    private val dialogState: androidx.compose.runtime.MutableState<Any?>,
    private val errorState: androidx.compose.runtime.MutableState<Any?>,
) {
    @Composable
    operator fun invoke() {
        // Rebuilt only when key or context change; new state holders passed with the same key and
        // context keep the ones captured first.
        val clickAction = remember(key, context) {
            ClickAction(key, context, selectedState, focusState, dialogState, errorState)
        }
        // The content is one fixed lambda shared by every instance, so only onClick differs
        // between buttons.
        Button(
            onClick  = clickAction,
            content  = `ComposableSingletons$CategoryManagementScreenKt`.lambda12
        )
    }
}
