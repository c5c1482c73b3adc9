/*
 * Renders the sub-menu row that leads back to the main menu. Its focus modifier comes from
 * buildSubMenuBoundaryModifier at position 0, built from the shared visibility flags, requesters
 * and index counters that the focus retries also use. Clicking it runs an OptionCycleAction built
 * with 6, the return text and returnToMainMenu.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.OptionCycleAction

/** Back item that returns from a sub-menu. */
@Composable
private fun LazyItemScope.SubMenuBackItem(
    returnText: String,
    isFocusItemVisible: List<MutableState<Boolean>>,
    subMenuFocusRequesters: List<FocusRequester>,
    lastFocusableItemIndex: MutableIntState,
    focusItemsCount: MutableIntState,
    returnToMainMenu: (String) -> Unit
) {
    val backReturnText = AppStrings.getString(R.string.action_back)
    val backIcon = Icons.AutoMirrored.Filled.ArrowBack
    val backFocusModifier = buildSubMenuBoundaryModifier(
        subMenuFocusRequesters, isFocusItemVisible,
        lastFocusableItemIndex, focusItemsCount, 0
    )
    // The action is rebuilt only when the callback or the return text changes, so an unchanged row
    // keeps the same instance.
    val backReturnAction = remember(returnToMainMenu, returnText) {
        OptionCycleAction(6, returnText, returnToMainMenu)
    }
    MenuOption(
        label = backReturnText,
        icon = backIcon,
        modifier = backFocusModifier,
        onClick = backReturnAction
    )
}
