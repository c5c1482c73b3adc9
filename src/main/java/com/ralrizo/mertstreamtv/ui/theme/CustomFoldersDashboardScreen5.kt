/*
 * Wraps a Material 3 Button tied to a caller-supplied FocusRequester, so other code can move focus
 * onto it. Invoking the object composes the button with the given click handler and content.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

class CustomFoldersDashboardScreen5(
    private val focusRequester: FocusRequester,
    private val onClick: () -> Unit,
    private val content: @Composable RowScope.() -> Unit
) {

    @Composable
    operator fun invoke() {
        androidx.compose.material3.Button(onClick = onClick, modifier = Modifier.focusRequester(focusRequester), content = content)
    }

}
