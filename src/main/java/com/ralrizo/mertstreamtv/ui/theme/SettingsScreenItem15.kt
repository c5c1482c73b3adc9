/*
 * Builds one settings-list row as a choice card that names the current theme from currentTheme.
 * Clicks pass the themeOptions list, the context, the state and the integer 2 to a
 * PrefCycleAction. Reading currentTheme.value here recomposes the row whenever the theme string
 * changes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Palette
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import unnamed.ComposeHelpers
import unnamed.PrefCycleAction

internal fun SettingsScreenItem15Composable(
    context: Context,
    currentTheme: MutableState<String>
): @Composable LazyItemScope.() -> Unit {
    return {
        // The list order is what PrefCycleAction receives. "cyan" comes first but has no branch of
        // its own below.
        val themeOptions = listOf("cyan", "blue", "gold", "green", "orange", "white")
        // "cyan" and any unrecognised value, for example "red", share the else label, so the row
        // never shows an empty value.
        val themeName = when (currentTheme.value) {
            "gold" -> ComposeHelpers.stringResource(2131886484)
            "green" -> ComposeHelpers.stringResource(2131886485)
            "orange" -> ComposeHelpers.stringResource(2131886486)
            "white" -> ComposeHelpers.stringResource(2131886488)
            "blue" -> ComposeHelpers.stringResource(2131886482)
            else -> ComposeHelpers.stringResource(2131886483)
        }
        SettingsChoiceCard(
            title = AppStrings.composeString(2131886487),
            icon = Icons.Filled.Palette,
            iconTint = getThemeColor(),
            value = themeName,
            onClick = PrefCycleAction(themeOptions, context, currentTheme, 2)
        )
    }
}
