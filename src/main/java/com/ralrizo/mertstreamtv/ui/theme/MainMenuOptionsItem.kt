/*
 * Renders one entry of a lazy list of popup options as a horizontal menu item, with its key
 * handling and focus movement coming from the shared boundary modifier built from the focus
 * requesters, item keys and two int states.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal class MainMenuOptionsItem(
    private val options: List<PopupOption>,
    private val icon: ImageVector,
    private val focusRequesters: List<*>,
    private val itemKeys: List<*>,
    private val subMenuIndex: MutableIntState,
    private val focusCounter: MutableIntState,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        with(itemScope) {
            // index must lie within options, or the lookup throws.
            val option = options[index]
            // Only the selected option gets a subtitle, a fixed string from AppStrings. The
            // boundary modifier receives index + 1, so options[0] is boundary item 1.
            MenuListItemHorizontal(
                title = option.label,
                subtitle = if (option.isSelected) AppStrings.getString(R.string.option_selected_marker) else null,
                icon = icon,
                modifier = buildSubMenuBoundaryModifier(
                    focusRequesters as List<FocusRequester>,
                    itemKeys,
                    subMenuIndex,
                    focusCounter,
                    index + 1
                ),
                onClick = option.onClick,
            )
        }
    }
}
