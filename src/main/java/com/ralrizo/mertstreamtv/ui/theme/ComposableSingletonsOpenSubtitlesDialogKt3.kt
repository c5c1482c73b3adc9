/*
 * Supplies a shared composable that shows a single localized string at 12 sp, with its color and
 * weight left to the ambient defaults.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ComposableSingletonsOpenSubtitlesDialogKt3 {

    /**
     * The resource id differs from its 12 sp sibling, which is the only difference between the two
     * blocks.
     */
    @JvmField
    val instance: @Composable () -> Unit = {
        Text(
            text = AppStrings.getString(R.string.opensubs_hint_language),
            fontSize = 12.sp
        )
    }
}
