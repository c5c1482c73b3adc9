/*
 * Shows a settings row for a placement choice whose value is one of four fixed keys held in
 * positionState. The row displays a localized label for the current key. When clicked, it opens a
 * choice dialog over the same four keys. Picking an option writes the raw key, not the translated
 * text, back into positionState, so the state always holds a key that the mapping below can match.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

class SettingsPositionItem(
    private val context: Context,
    private val positionState: MutableState<String>
) {
    @Composable
    fun LazyItemScope.Content() {
        // Keys are matched exactly. Any other value is shown untranslated, so a key stored by
        // other code still appears instead of being dropped.
        val localizedPos = when (positionState.value) {
            "Sol \u00dcst" -> AppStrings.getLocalizedString(context, R.string.lux_ts_pos_top_left)
            "Sa\u011f \u00dcst" -> AppStrings.getLocalizedString(context, R.string.lux_ts_pos_top_right)
            "Sol Alt" -> AppStrings.getLocalizedString(context, R.string.lux_ts_pos_bottom_left)
            "Sa\u011f Alt" -> AppStrings.getLocalizedString(context, R.string.lux_ts_pos_bottom_right)
            else -> positionState.value
        }
        // The dialog's label lambda repeats the mapping above, so a new key must be added there,
        // here and in the key list. The dialog receives the current value as its default.
        SettingsChoiceCard(
            AppStrings.composeString(R.string.lux_ts_indent_pos).let { "   \u21b3 $it" },
            Icons.Default.Place,
            Color.Yellow,
            localizedPos,
            { showRadarChoiceDialog(R.string.lux_ts_title_placement_select, positionState.value, listOf("Sol \u00dcst", "Sa\u011f \u00dcst", "Sol Alt", "Sa\u011f Alt"),
                { key -> when(key) {
                    "Sol \u00dcst" -> AppStrings.getLocalizedString(context, R.string.lux_ts_pos_top_left)
                    "Sa\u011f \u00dcst" -> AppStrings.getLocalizedString(context, R.string.lux_ts_pos_top_right)
                    "Sol Alt" -> AppStrings.getLocalizedString(context, R.string.lux_ts_pos_bottom_left)
                    "Sa\u011f Alt" -> AppStrings.getLocalizedString(context, R.string.lux_ts_pos_bottom_right)
                    else -> key
                }}, {p -> positionState.value = p}) }
        )
    }
}
