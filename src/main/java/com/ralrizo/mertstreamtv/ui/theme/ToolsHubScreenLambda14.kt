/*
 * Holds a row-scoped composable with the same string id and Color.Gray as ToolsHubScreenLambda12. It
 * is a separate value, so editing one leaves the other unchanged.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ToolsHubScreenLambda14 {
    val `ToolsHubScreen$lambda$20$lambda$16`: @Composable RowScope.() -> Unit = {
        Text(
            text = AppStrings.composeString(R.string.action_cancel_common),
            color = Color.Gray,
        )
    }
}
