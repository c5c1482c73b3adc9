/*
 * Composable button that shows the uppercased action_update label. On click it runs an
 * ExitOrDismissAction built with actionType 2 for the given activity and visibility state.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.ralrizo.mertstreamtv.ui.theme.PlayerTextButton

import unnamed.ExitOrDismissAction

class FirstActionButton(
    private val activity: MainActivity,
    private val visibleState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        val firstActionLabel = AppStrings.composeString(R.string.action_update)
            .uppercase()
        // Keyed on activity alone, so a different visibleState passed later is not picked up until
        // activity changes.
        val firstActionOnClick = remember(activity) {
            ExitOrDismissAction(
                activity,
                visibleState,
                2
            )
        }
        PlayerTextButton(
            text = firstActionLabel,
            onClick = firstActionOnClick
        )
    }
}
