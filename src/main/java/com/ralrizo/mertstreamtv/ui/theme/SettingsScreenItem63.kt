/*
 * Shows an AppStrings string in upper case as text placed inside a Row.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.ralrizo.mertstreamtv.AppStrings

import com.ralrizo.mertstreamtv.R
import java.util.Locale

@Composable
fun RowScope.SettingsScreenItem63() {
    // Locale.ROOT makes the upper-casing independent of the device locale, so letters such as the
    // Turkish i convert the same way everywhere.
    val uppercase = AppStrings.text(R.string.settings_uppercase_label).uppercase(Locale.ROOT)
    Text(text = uppercase)
}
