/*
 * Supplies placeholder text for an input: a fixed literal that is not localized through
 * AppStrings.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$SettingsScreenKt$77` {
    // Placeholder hint for the EPG address field.
    @JvmField
    val content: @Composable () -> Unit = {
        Text("https://.../epg.xml")
    }
}
