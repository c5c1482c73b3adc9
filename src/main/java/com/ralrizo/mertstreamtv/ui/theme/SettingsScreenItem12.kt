/*
 * Renders the poster size choice card. It labels the card from the stored size string through
 * stringResource and hands selection to a SettingsActionHandler that shares the state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsActionHandler

internal class SettingsScreenItem12(private val context: Context, private val state: MutableState<String>) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // Kayıtlı poster boyutuna göre etiket seçilir
        val cat = if (state.value == "small") {
            stringResource(R.string.poster_small)
        } else if (state.value == "large") {
            stringResource(R.string.poster_large)
        } else {
            // Any value other than exactly small or large, including an unrecognized string, shows
            // the medium label, so medium acts as the default.
            stringResource(R.string.poster_medium)
        }

        val title = AppStrings.composeString(R.string.poster_size)
        val icon = Icons.Filled.PhotoLibrary
        // The handler is remembered under the context key and receives 10, so the same instance
        // survives recompositions while the context stays the same.
        SettingsChoiceCard(title, icon, goldColor, cat, remember(context) { SettingsActionHandler(context, state, 10) })
    }
}
