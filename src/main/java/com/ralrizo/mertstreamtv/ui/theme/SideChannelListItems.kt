/*
 * The rows of the side channel list that FocusAndListLambda fills: a leading row that holds the
 * list's focus requester and runs the focus callback when it gains focus, and one row per entry
 * drawn by the caller's item content.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged

@Composable
internal fun FocusRequesterItem(p0: () -> Unit, p1: FocusRequester) {
    Box(Modifier.focusRequester(p1).onFocusChanged { if (it.isFocused) p0() }.focusable())
}

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
@Composable
internal fun ListItem(p0: Any?, p1: Int, p2: Function3<*, *, *, *>) {
    (p2 as @Composable (Any?) -> Unit)(p0)
}
