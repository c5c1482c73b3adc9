/*
 * Holds a RowScope composable lambda producing a 12 sp SemiBold AppStrings label for use inside a
 * Row.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

object ContentDashboardLambda3 {
    /**
     * The colour is not fixed here, so the label takes on the content colour supplied by its
     * surroundings.
     */
    val content: @Composable RowScope.() -> Unit = {
        Text(AppStrings.string(R.string.action_cancel_common), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
    }
}
