/*
 * Draws a button whose click handler is a StatePairAction built over the dialog's visibility and
 * text states; the action is remembered, so one instance serves every click while the button stays
 * composed.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import unnamed.StatePairAction

internal class PremiumFolderDialogButton(
    private val dialogVisible: MutableState<Boolean>,
    private val dialogValue: MutableState<String>,
) {

@Composable
operator fun invoke() {
                val clickAction = remember { StatePairAction(dialogVisible, dialogValue, 19) }

                Button(
                    onClick = clickAction,
                    content = PremiumFoldersScreenSingletons.`lambda-23`
                )
            }
}
