/*
 * Builds one settings-list row as a choice card labelled by the current colorBlind string. Clicks
 * are handed to a PrefCycleAction with the option list, the context, that state and the integer 1.
 * The label lookup and the option list are written separately, so adding a value means editing
 * both.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ViewColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import unnamed.ComposeHelpers
import unnamed.PrefCycleAction

internal fun SettingsScreenItem14Composable(
    context: Context,
    colorBlind: MutableState<String>
): @Composable LazyItemScope.() -> Unit {
    return {
        // "transparent" is the first option but has no branch below; it, like any unknown string
        // such as "pink", shows the else label.
        val options = listOf("transparent", "cyan", "red", "orange", "green", "purple", "blue", "white", "slateblue")
        val currentMode = colorBlind.value
        // The choice is made by exact, case-sensitive string equality, so "Cyan" would not match
        // "cyan".
        val label = when (currentMode) {
            "cyan" -> ComposeHelpers.stringResource(2131886343)
            "red" -> ComposeHelpers.stringResource(2131886347)
            "orange" -> ComposeHelpers.stringResource(2131886345)
            "green" -> ComposeHelpers.stringResource(2131886344)
            "purple" -> ComposeHelpers.stringResource(2131886346)
            "blue" -> ComposeHelpers.stringResource(2131886342)
            "white" -> ComposeHelpers.stringResource(2131886349)
            "slateblue" -> ComposeHelpers.stringResource(2131887651)
            else -> ComposeHelpers.stringResource(2131886348)
        }
        SettingsChoiceCard(
            title = AppStrings.composeString(2131886341),
            icon = Icons.Filled.ViewColumn,
            iconTint = getThemeColor(),
            value = label,
            onClick = PrefCycleAction(options, context, colorBlind, 1)
        )
    }
}
