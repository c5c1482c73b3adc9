/*
 * Shows a gold button whose row content always comes from buttonRowTextLambda; the content
 * parameter is not drawn but goes to the click action with clickState, focusState and 1.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.ui.theme.goldColor

@Composable
fun ButtonContent(
    content: Function2<*, *, *>,
    clickState: MutableState<*>,
    focusState: MutableState<*>
) {
    val innerContent = content
    // remember has no keys, so the click never sees later values of content or the states.
    val onClick = remember { ClickAction(innerContent, clickState, focusState, 1) }
    androidx.compose.material3.Button(
        onClick = onClick,
        colors = androidx.compose.material3.ButtonDefaults.buttonColors(
            containerColor = goldColor,
            contentColor = Color.Black
        ),
        content = buttonRowTextLambda
    )
}
