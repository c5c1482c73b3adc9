/*
 * Picker subtitle showing the tap_to_select string at 12 sp, with color and weight left to Text's
 * defaults and the surrounding theme.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.R

internal val pickerSubtitleLambda: @Composable (() -> Unit) = {
    androidx.compose.material3.Text(
        com.ralrizo.mertstreamtv.AppStrings.composeString(R.string.tap_to_select),
        fontSize = 12.sp
    )
}
