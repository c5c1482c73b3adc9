/*
 * Shows a Cancel text button whose click handler is a ProfileScreenCallback created from 15 and
 * the given boolean state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import unnamed.ProfileScreenCallback

@Composable
private fun RichHomeScreenProfileButton(state: MutableState<Boolean>) {
    // Without keys, the handler is built once and keeps the first state object it received.
    val onClick = remember {
        ProfileScreenCallback(15, state)
    }

    TextButton(
        onClick = onClick,
        content = { Text(stringResource(android.R.string.cancel)) },
    )
}
