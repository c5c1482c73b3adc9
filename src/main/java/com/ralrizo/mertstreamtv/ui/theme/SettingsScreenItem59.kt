/*
 * Renders one lazy-list settings row by passing an AppStrings string to showSettingsLabel, with
 * null for the second argument.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun LazyItemScope.SettingsScreenItem59() {
    showSettingsLabel(AppStrings.text(R.string.settings_section_storage), null)
}
