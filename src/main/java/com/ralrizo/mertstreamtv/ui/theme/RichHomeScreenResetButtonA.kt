/*
 * Shows a gold OK button with black text whose click handler is a ResetSelectionAction built from
 * the caller's action, the two boolean states and the value 0.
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
private fun RichHomeScreenResetButtonA(
    action: () -> Unit,
    src: MutableState<Boolean>,
    lastStatusMessageKeySeen: MutableState<Boolean>,
) {
    // The handler is keyed only on action, so replacing src or lastStatusMessageKeySeen with
    // different state objects keeps the old ones until action changes.
    val onClick = remember(action) {
        // The 0 is the sole difference from RichHomeScreenResetButtonB, which passes 1.
        ResetSelectionAction(action, src, lastStatusMessageKeySeen, 0)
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
