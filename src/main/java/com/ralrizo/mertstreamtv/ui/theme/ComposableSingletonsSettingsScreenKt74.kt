/*
 * Supplies content scoped to a row, as a slot with a RowScope receiver expects, holding one
 * localized string from AppStrings.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * uppercase() uses invariant rules rather than the device locale, so the case mapping does not
 * change with the user's language.
 */
internal object `ComposableSingletons$SettingsScreenKt$74` {
    // Button label, shown in upper case.
    @JvmField
    val content: @Composable RowScope.() -> Unit = {
        Text(AppStrings.composeString(R.string.action_close_label).uppercase())
    }
}
