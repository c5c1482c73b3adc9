/*
 * Error text at 12 sp with no color given, so its color comes from the Text defaults of wherever
 * it is placed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal val CommonComponentsLambda13: @Composable () -> Unit = {
    Text(
        text = AppStrings.getString(R.string.common_error),
        fontSize = 12.sp,
    )
}
