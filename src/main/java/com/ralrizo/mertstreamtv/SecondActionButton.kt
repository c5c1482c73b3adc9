/*
 * Composable button that shows the uppercased agree_confirm label. On click it runs an
 * ExitOrDismissAction built with actionType 3 for the given activity and visibility state.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.ralrizo.mertstreamtv.ui.theme.PlayerTextButton

import unnamed.ExitOrDismissAction

class SecondActionButton(
    private val activity: MainActivity,
    private val visibleState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        val secondActionLabel = AppStrings.composeString(R.string.agree_confirm)
            .uppercase()
        // Keyed on activity alone, so a different visibleState passed later is not picked up until
        // activity changes.
        val secondActionOnClick = remember(activity) {
            ExitOrDismissAction(
                activity,
                visibleState,
                3
            )
        }
        PlayerTextButton(
            text = secondActionLabel,
            onClick = secondActionOnClick
        )
    }
}
