/*
 * Renders the confirm button of a custom user-agent dialog. On click it stores the typed text as
 * the account's user agent through PrefsHelper. It then sets dialogState to null, which the host
 * treats as closing the dialog.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper
import kotlin.text.isNotBlank

internal class AccountManagementScreenLambda2(
    private val context: Context,
    private val account: Account,
    private val inputState: MutableState<String>,
    private val dialogState: MutableState<UserAgentPresets.Preset?>
) {
    @Composable
    fun content() {
        // The button stays disabled while the input is empty or whitespace-only, so this button
        // cannot submit a blank value.
        val enabled = inputState.value.isNotBlank()
        Button(
            onClick = {
                PrefsHelper.setAccountUserAgent(context, account, inputState.value)
                dialogState.value = null
            },
            enabled = enabled,
            content = accountManagementLambda6
        )
    }
}
