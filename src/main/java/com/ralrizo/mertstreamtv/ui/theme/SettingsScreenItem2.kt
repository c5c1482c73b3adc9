/*
 * Displays the UI theme color choice card. The stored color key in the String state is mapped to a
 * localized color name, and selection is handed to a SettingsActionHandler remembered per context.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Palette
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsActionHandler

internal class SettingsScreenItem2(private val context: Context, private val state: MutableState<String>) {

    @Composable
    operator fun LazyItemScope.invoke() {
        val p = state.value
        // Keys are matched exactly in lowercase. For example, slateblue gives the slate blue
        // label, while SlateBlue would not match and falls to the else branch.
        val cat = when (p) {
            "blue" -> AppStrings.getLocalizedString(context, R.string.color_blue)
            "cyan" -> AppStrings.getLocalizedString(context, R.string.color_cyan)
            "green" -> AppStrings.getLocalizedString(context, R.string.color_green)
            "orange" -> AppStrings.getLocalizedString(context, R.string.color_orange)
            "purple" -> AppStrings.getLocalizedString(context, R.string.color_purple)
            "red" -> AppStrings.getLocalizedString(context, R.string.color_red)
            "white" -> AppStrings.getLocalizedString(context, R.string.color_white)
            "slateblue" -> AppStrings.getLocalizedString(context, R.string.color_slate_blue)
            else -> {
                // Unknown keys show the cyan label rather than the raw value, unlike the spark
                // theme item, so the card always shows one of the eight known color names.
                AppStrings.getLocalizedString(context, R.string.color_cyan)
            }
        }

        val title = AppStrings.composeString(R.string.ui_theme_color)
        val icon = Icons.Filled.Palette
        // The icon uses themeColor, and the handler is passed 11. The handler keeps the same
        // MutableState, so a change to the key relabels this card on the next composition.
        SettingsChoiceCard(title, icon, themeColor, cat, remember(context) { SettingsActionHandler(context, state, 11) })
    }
}
