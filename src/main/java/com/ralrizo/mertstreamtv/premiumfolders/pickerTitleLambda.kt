/*
 * Picker title showing the premium_folders_title string at 16 sp in Color.White with FontWeight.Bold;
 * with no receiver, it fits plain composable slots.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.R

internal val pickerTitleLambda: @Composable (() -> Unit) = {
    androidx.compose.material3.Text(
        com.ralrizo.mertstreamtv.AppStrings.composeString(R.string.premium_folders_title),
        color = androidx.compose.ui.graphics.Color.White,
        fontSize = 16.sp,
        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
    )
}
