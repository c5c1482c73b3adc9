/*
 * Renders a settings action card with the home icon and a title from a string resource. The card
 * is bound to focus slot 9 and has a remembered click action tied to isOpen.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent

import com.ralrizo.mertstreamtv.AppStrings

import com.ralrizo.mertstreamtv.R
import unnamed.ToolsHubStateAction

@Composable
internal fun LazyItemScope.HomeActionItem(
    focusRequesters: List<FocusRequester>,
    isOpen: MutableState<Boolean>,
) {
    SettingsActionCard(
        title = AppStrings.string(R.string.settings_home_screen),
        icon = Icons.Filled.Home,
        iconColor = getThemeColor(),
        onClick = remember { ToolsHubStateAction(1, isOpen) },
        modifier = Modifier
            .focusRequester(focusRequesters[9])
            .onPreviewKeyEvent(consumeUpAtTop),
    )
}
