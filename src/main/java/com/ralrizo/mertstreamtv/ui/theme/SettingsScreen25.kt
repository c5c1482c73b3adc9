/*
 * Shows an uppercased add button whose click handler is a PurchaseAcknowledgeTask holding the five
 * entry-field states, the cancel callback and a coroutine scope.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import kotlinx.coroutines.CoroutineScope

class SettingsScreen25(
    private val context: Context,
    private val usernameState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val urlState: MutableState<String>,
    private val titleState: MutableState<String>,
    private val noteState: MutableState<String>,
    private val onCancel: () -> Unit,
    private val scope: CoroutineScope
) {
    @Composable
    fun Content() {
        val btnAdd = AppStrings.localizedString(R.string.btnAdd).uppercase()
        PlayerTextButton(
            text = btnAdd,
            onClick = remember(context, scope, onCancel) {
                PurchaseAcknowledgeTask(
                    context, usernameState, passwordState, urlState, titleState, noteState, onCancel, scope
                )
            }
        )
    }
}
