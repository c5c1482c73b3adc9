/*
 * Draws a button that runs the given onClick and attaches the caller's FocusRequester, so the
 * caller can put focus on it; its label content comes from the shared
 * PremiumFoldersScreenSingletons lambda.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import kotlin.Unit

internal class PremiumFolderAddButton(
    private val onClick: () -> Unit,
    private val focusRequester: FocusRequester,
) {

@Composable
operator fun invoke() {
                Button(
                    onClick = onClick,
                    modifier = Modifier.focusRequester(focusRequester),
                    content = PremiumFoldersScreenSingletons.`lambda-22`
                )
            }
}
