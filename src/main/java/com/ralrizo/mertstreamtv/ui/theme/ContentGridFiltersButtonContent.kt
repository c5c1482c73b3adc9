/*
 * Supplies the filters label for the content grid's button, drawn with the tv Text.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.tv.material3.Text

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ContentGridFiltersButtonContent {
    /**
     * RowScope is a plain parameter here; Kotlin accepts such a value where a RowScope receiver
     * lambda is expected.
     */
    val content: @Composable (RowScope) -> Unit = { Text(AppStrings.composeString(R.string.filters)) }
}
