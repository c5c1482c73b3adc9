package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * Supplies a shared composable that shows one localized string in Color.Gray. Its RowScope receiver
 * lets it be passed straight to a Row-based content slot.
 */
internal object ComposableSingletonsRichHomeScreenKt11 {

    /**
     * The string is fetched through AppStrings by resource id on every composition.
     */
    @JvmField
    val instance: @Composable RowScope.() -> Unit = {
        Text(
            text = AppStrings.getString(R.string.action_cancel_common),
            color = Color.Gray
        )
    }
}
