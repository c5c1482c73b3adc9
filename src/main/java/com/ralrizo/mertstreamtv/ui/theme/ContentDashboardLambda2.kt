/*
 * Holds a RowScope composable lambda rendering a 12 sp SemiBold AppStrings label, shaped like its
 * sibling dashboard labels.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

object ContentDashboardLambda2 {
    /**
     * Must be invoked from a Row's content; leaving the colour unset lets the caller's content
     * colour apply.
     */
    val content: @Composable RowScope.() -> Unit = {
        Text(AppStrings.string(R.string.dashboard_action_edit), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
    }
}
