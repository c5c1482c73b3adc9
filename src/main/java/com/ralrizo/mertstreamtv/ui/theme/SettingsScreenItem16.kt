/*
 * Builds one settings-list row as a choice card showing the current engine string. Its click goes
 * to a SettingsActionHandler built from the context, the same engine state and the integer 15. No
 * option list is passed here, unlike the cycling rows.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ComposeHelpers
import unnamed.SettingsActionHandler

internal fun SettingsScreenItem16Composable(
    context: Context,
    engine: MutableState<String>
): @Composable LazyItemScope.() -> Unit {
    return {
        // Only "surface" and "texture" have their own labels. An empty or unknown string takes the
        // else label.
        val engineName = when (engine.value) {
            "surface" -> ComposeHelpers.stringResource(R.string.render_engine_surface)
            "texture" -> ComposeHelpers.stringResource(R.string.render_engine_texture)
            else -> ComposeHelpers.stringResource(R.string.render_engine_auto)
        }
        SettingsChoiceCard(
            title = AppStrings.composeString(R.string.render_engine_title),
            icon = Icons.Filled.Build,
            iconTint = getThemeColor(),
            value = engineName,
            onClick = SettingsActionHandler(context, engine, 15)
        )
    }
}
