/*
 * Renders one lazy-list settings row by passing a string from AppStrings.text to
 * showSettingsLabel, with null as its second argument.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun LazyItemScope.SettingsScreenItem53() {
    showSettingsLabel(AppStrings.text(R.string.settings_section_privacy), null)
}
