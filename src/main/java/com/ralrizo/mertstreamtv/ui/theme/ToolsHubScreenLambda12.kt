/*
 * Holds a row-scoped composable that shows one AppStrings text in Color.Gray. It adds no layout of
 * its own, so it can only be invoked with a RowScope receiver.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ToolsHubScreenLambda12 {
    val `ToolsHubScreen$lambda$19$lambda$13`: @Composable RowScope.() -> Unit = {
        Text(
            text = AppStrings.composeString(R.string.action_cancel_common),
            color = Color.Gray,
        )
    }
}
