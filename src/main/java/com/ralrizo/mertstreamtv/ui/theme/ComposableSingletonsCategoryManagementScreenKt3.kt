/*
 * Provides a category dialog title as plain text.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * Uses Color.White at 18.sp, the same pairing as addEditDialogTitle, with its text taken from
 * AppStrings.get.
 */
val categoryDialogTitle: @Composable () -> Unit = {
    Text(
        text = AppStrings.get(R.string.category_dialog_title),
        color = Color.White,
        fontSize = 18.sp
    )
}
