/*
 * Renders a focusable button with an upper-cased string-resource label. Its click handler is an
 * IntStateAction, built once with the shared index state, the nullable text state and the code 3.
 * Unlike SettingsScreen64, it uses the fixed Color.Gray as its focus color instead of
 * getThemeColor().
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.IntStateAction

internal class SettingsScreen68(
    private val focusRequester: FocusRequester,
    private val indexState: MutableIntState,
    private val textState: MutableState<String?>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PlayerTextButton(
            text = AppStrings.string(R.string.action_cancel_common).uppercase(),
            onClick = remember { IntStateAction(indexState, textState, 3) },
            modifier = Modifier.focusRequester(focusRequester),
            color = Color.Gray
        )
    }
}
