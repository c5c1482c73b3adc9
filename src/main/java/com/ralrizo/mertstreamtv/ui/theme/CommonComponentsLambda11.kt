/*
 * Dialog title text at 16 sp in Color.f with FontWeight.r, taking no receiver, so it can be passed
 * to any plain composable slot that needs a title.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal val CommonComponentsLambda11: @Composable () -> Unit = {
    Text(
        text = AppStrings.getString(R.string.dialog_title),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
}
