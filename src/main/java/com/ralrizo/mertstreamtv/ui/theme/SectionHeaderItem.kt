/*
 * Header item for a settings list: it calls settingsItemGroup with focus slot 9, then shows a
 * label read from an app string resource with null as its second argument.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
internal fun LazyItemScope.SectionHeaderItem(
    focusRequesters: SnapshotStateList<FocusRequester>,
) {
    settingsItemGroup(focusIndex = 9, focusRequesters = focusRequesters)
    showSettingsLabel(AppStrings.string(R.string.settings_section_home), null)
}
