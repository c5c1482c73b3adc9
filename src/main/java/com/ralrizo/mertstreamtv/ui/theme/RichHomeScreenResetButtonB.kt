/*
 * Twin of RichHomeScreenResetButtonA that builds its ResetSelectionAction with 1 instead of 0,
 * using the same gold OK button styling.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import unnamed.ResetSelectionAction

@Composable
private fun RichHomeScreenResetButtonB(
    action: () -> Unit,
    src: MutableState<Boolean>,
    lastStatusMessageKeySeen: MutableState<Boolean>,
) {
    // Keyed on action alone, so changing either state object does not rebuild the handler.
    val onClick = remember(action) {
        ResetSelectionAction(action, src, lastStatusMessageKeySeen, 1)
    }

    Button(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            containerColor = goldColor,
            contentColor = Color.Black,
        ),
        content = { Text(stringResource(android.R.string.ok)) },
    )
}
