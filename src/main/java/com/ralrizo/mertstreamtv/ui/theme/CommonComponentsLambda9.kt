/*
 * Holds a composable lambda with a RowScope receiver, so it must run inside a Row's content,
 * rendering SemiBold AccentColor text.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

object CommonComponentsLambda9 {
    val content: @Composable RowScope.() -> Unit = {
        Text(AppStrings.string(R.string.action_see_all), color = AccentColor, fontWeight = FontWeight.SemiBold)
    }
}
