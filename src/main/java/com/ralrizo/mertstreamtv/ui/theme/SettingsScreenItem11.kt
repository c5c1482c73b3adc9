/*
 * Shows a choice card for the spark dynamic theme setting. The stored String state is turned into
 * a localized label before it reaches SettingsChoiceCard, and choosing is handed to a
 * SettingsActionHandler that shares the same state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesomeMotion
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsActionHandler

internal class SettingsScreenItem11(private val context: Context, private val state: MutableState<String>) {

    @Composable
    operator fun LazyItemScope.invoke() {
        val p = state.value
        // Only the three exact stored strings below map to localized labels. The match is
        // sensitive to case and spelling, so any other value falls through to the else branch.
        val cat = when (p) {
            "H\u0131zl\u0131" -> AppStrings.getLocalizedString(context, R.string.spark_dynamic_strong)
            "Ak\u0131c\u0131" -> AppStrings.getLocalizedString(context, R.string.spark_dynamic_moderate)
            "I\u015f\u0131k H\u0131z\u0131 (An\u0131nda)" -> AppStrings.getLocalizedString(context, R.string.spark_dynamic_instant)
            else -> {
                p // Bilinmeyen değer olduğu gibi gösterilir
            }

        }

        val title = AppStrings.composeString(R.string.spark_dynamic_theme)
        val icon = Icons.Filled.AutoAwesomeMotion
        // The handler is remembered per context and given 9. Because it holds the same
        // MutableState, any write to state.value recomposes this card with the matching label.
        SettingsChoiceCard(title, icon, goldColor, cat, remember(context) { SettingsActionHandler(context, state, 9) })
    }
}
