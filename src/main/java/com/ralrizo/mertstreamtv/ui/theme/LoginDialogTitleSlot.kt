/*
 * Supplies a login dialog title showing the tv_trakt_login_prompt string at 18 sp in Color.White with
 * FontWeight.Bold, larger than the 14 sp secondary texts.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object LoginDialogTitleSlot {
    val instance: @Composable () -> Unit = {
        Text(
            AppStrings.composeString(R.string.tv_trakt_login_prompt),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
