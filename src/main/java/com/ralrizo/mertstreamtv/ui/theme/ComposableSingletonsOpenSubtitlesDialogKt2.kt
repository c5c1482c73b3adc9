/*
 * Supplies a shared composable that draws one localized string in small 12 sp text, keeping the
 * default color and weight.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ComposableSingletonsOpenSubtitlesDialogKt2 {

    /**
     * No color or weight is set, so both come from the surrounding Text defaults.
     */
    @JvmField
    val instance: @Composable () -> Unit = {
        Text(
            text = AppStrings.getString(R.string.opensubs_hint_results),
            fontSize = 12.sp
        )
    }
}
