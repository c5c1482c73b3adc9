/*
 * Renders one lazy-list settings row as a 4 dp spacer followed by a showSettingsLabel label built
 * from an AppStrings string, with null as the second argument.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun LazyItemScope.SettingsScreenItem54() {
    // The spacer is emitted first, so the 4 dp gap sits above the label, not below it.
    Spacer(Modifier.height(4.dp))
    showSettingsLabel(AppStrings.text(R.string.settings_section_playback), null)
}
