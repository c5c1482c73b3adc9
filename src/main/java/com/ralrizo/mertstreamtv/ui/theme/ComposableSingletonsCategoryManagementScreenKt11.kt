/*
 * Provides a dialog title drawn in Color.White with FontWeight.Bold.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * Unlike categoryDialogTitle, it sets no 18.sp size, so the Text default size applies.
 */
val boldDialogTitle: @Composable () -> Unit = {
    Text(
        text = AppStrings.get(R.string.category_dialog_confirm_title),
        color = Color.White,
        fontWeight = FontWeight.Bold
    )
}
