/*
 * Cancel text button matching RichHomeScreenProfileButton, except that its ProfileScreenCallback
 * is created with 16.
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
private fun RichHomeScreenProfileButtonB(state: MutableState<Boolean>) {
    // Remembered without keys, so a later state argument is ignored.
    val onClick = remember {
        ProfileScreenCallback(16, state)
    }

    TextButton(
        onClick = onClick,
        content = { Text(stringResource(android.R.string.cancel)) },
    )
}
