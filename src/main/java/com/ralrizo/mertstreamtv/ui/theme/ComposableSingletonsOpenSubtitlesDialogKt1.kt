/*
 * Supplies a shared composable that draws one localized string at 18 sp, with Color.f and
 * FontWeight.r, which makes it larger than the 12 sp texts beside it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ComposableSingletonsOpenSubtitlesDialogKt1 {

    /**
     * The string is looked up through AppStrings on every composition rather than being stored in
     * this object.
     */
    @JvmField
    val instance: @Composable () -> Unit = {
        Text(
            text = AppStrings.getString(R.string.opensubs_title),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
