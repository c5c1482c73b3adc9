/*
 * Holds a RowScope composable lambda showing small 12 sp SemiBold AppStrings text whose colour
 * comes from the surrounding content.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

object ContentDashboardLambda1 {
    /**
     * No colour is passed, so the text follows whatever content colour the enclosing Row's
     * component provides.
     */
    val content: @Composable RowScope.() -> Unit = {
        Text(AppStrings.string(R.string.dashboard_action_add), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
    }
}
