/*
 * Lays out the factory reset footer: a centred column holding a fixed-width reset button above a
 * small faded warning line. The button's click is a ToolsHubStateAction built once with code 8 and
 * the caller's dialog flag.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.R
import unnamed.ComposeHelpers
import unnamed.ToolsHubStateAction

// ── Factory Reset Button ─────────────────────────────────────
@Composable
fun LazyItemScope.ResetDataFooterItem(dialogVisibleState: MutableState<Boolean>) {
     Column(
        modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 220 dp box keeps the button narrow inside the full-width column, with 4 dp of space
        // above it.
        androidx.compose.foundation.layout.Box(
            modifier = androidx.compose.ui.Modifier
                .width(220.dp)
                .padding(top = 4.dp)
        ) {
            ResetDataButton(onClick = remember { ToolsHubStateAction(8, dialogVisibleState) })
        }
        // At 9 sp and 35 percent white, the warning reads as fine print under the button; its text
        // comes from ComposeHelpers.spacedStringResource rather than a plain resource lookup.
        Text(
            text = ComposeHelpers.spacedStringResource(androidx.compose.ui.Modifier, 6, R.string.factory_reset_warning_shadow),
            fontSize = 9.sp,
            textAlign = TextAlign.Center,
            color = Color.White.copy(alpha = 0.35f)
        )
    }
}
