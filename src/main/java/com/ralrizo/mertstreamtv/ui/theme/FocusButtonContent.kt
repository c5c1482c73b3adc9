/*
 * Draws a button attached to the third focus requester. Its click runs StateSetterAction2 with 10
 * and the given state, and contentGridLambda3 supplies its body.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import unnamed.StateSetterAction2

@Composable
fun FocusButtonContent(focusRequesters: List<FocusRequester>, state: MutableState<Boolean>) {
    // remember keeps one click callback across recompositions, and focusRequesters must hold at
    // least three entries.
    Button(
        onClick = remember { StateSetterAction2(10, state) },
        modifier = Modifier.focusRequester(focusRequesters[2]),
        content = contentGridLambda3
    )
}
