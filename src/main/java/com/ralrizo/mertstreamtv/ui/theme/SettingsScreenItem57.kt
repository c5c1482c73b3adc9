/*
 * Renders one lazy-list settings row by handing an AppStrings string to showSettingsLabel, with
 * null as the second argument.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun LazyItemScope.SettingsScreenItem57() {
    showSettingsLabel(AppStrings.text(R.string.settings_section_language), null)
}
