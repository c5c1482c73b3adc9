/*
 * Holds a row-scoped composable that repeats the same string id and Color.Gray used by
 * ToolsHubScreenLambda2, 12, 14 and 17.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ToolsHubScreenLambda23 {
    val `ToolsHubScreen$lambda$22$lambda$36`: @Composable RowScope.() -> Unit = {
        Text(
            text = AppStrings.composeString(R.string.action_cancel_common),
            color = Color.Gray,
        )
    }
}
