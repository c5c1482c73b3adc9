/*
 * Holds a row-scoped composable that draws one AppStrings text in Color.Gray, with the same id as
 * ToolsHubScreenLambda12.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ToolsHubScreenLambda2 {
    val `ToolsHubScreen$lambda$11`: @Composable RowScope.() -> Unit = {
        Text(
            text = AppStrings.composeString(R.string.action_cancel_common),
            color = Color.Gray,
        )
    }
}
