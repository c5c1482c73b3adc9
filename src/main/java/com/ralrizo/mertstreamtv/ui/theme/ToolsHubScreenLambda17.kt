/*
 * Holds a row-scoped composable matching ToolsHubScreenLambda12 and ToolsHubScreenLambda14: the
 * same string id, drawn in Color.Gray.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ToolsHubScreenLambda17 {
    val `ToolsHubScreen$lambda$21$lambda$24`: @Composable RowScope.() -> Unit = {
        Text(
            text = AppStrings.composeString(R.string.action_cancel_common),
            color = Color.Gray,
        )
    }
}
