/*
 * Renders one lazy-list item: a small gray help line whose text comes from
 * AppStrings.composeString.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

object SettingsScreenLambda40 {
    /**
     * The text is fetched on every composition, and the 16 dp horizontal padding insets the 11 sp
     * text from both list edges.
     */
    val instance: @Composable LazyItemScope.() -> Unit = {
        val settingsUpdateHelp = AppStrings.composeString(R.string.settings_update_help)
        Text(
            text = settingsUpdateHelp,
            color = Color.Gray,
            fontSize = 11.sp,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
    }
}
