/*
 * Renders an action row tied to fixed slot 5. It passes that index and the shared focusedItemState
 * to SectionFocusEffect, and it attaches focusRequesters[5] and consumeUpAtTop to the row's
 * modifier.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Category
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
internal fun LazyItemScope.FocusedActionItem(
    focusedItemState: SnapshotStateList<Boolean>,
    onClick: () -> Unit,
    focusRequesters: List<FocusRequester>
) {
    SectionFocusEffect(5, focusedItemState)
    // focusRequesters must hold at least six entries, because indexing 5 on a shorter list throws
    // IndexOutOfBoundsException.
    SettingsActionItem(
        AppStrings.get(R.string.settings_category_management),
        Icons.Filled.Category,
        AccentColor,
        onClick,
        Modifier.focusRequester(focusRequesters[5]).consumeUpAtTop()
    )
}
