/*
 * Supplies medium-weight 14sp text for a Row content slot.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * No color is set, so the Text takes its color from its text style or from the surrounding
 * LocalContentColor.
 */
internal val ComposableSingletonsLivePlayerScreenKt4: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.composeString(R.string.action_continue),
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )
}
