/*
 * Renders the stats-for-nerds toggle row, showing the localized on or off text for a flag first
 * read from PrefsHelper. A click toggles the stored preference and then flips the local copy,
 * instead of reading the stored value back.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R

internal class InfoOptionItem(
    private val context: Context,
    private val options: List<FocusRequester>,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // remember has no key, so the flag is read from preferences once, when the item enters
        // composition, and not on later recompositions.
        var statsForNerdsEnabled by remember { mutableStateOf(PrefsHelper.isStatsForNerds(context)) }
        MenuOption(
            label = stringResource(R.string.toggle_stats_for_nerds),
            value = stringResource(if (statsForNerdsEnabled) R.string.option_on else R.string.option_off),
            icon = Icons.Filled.Info,
            modifier = buildOptionBoundaryModifier(6, options),
            onClick = remember(context) {
                {
                    PrefsHelper.setStatsForNerds(context, !PrefsHelper.isStatsForNerds(context))
                    statsForNerdsEnabled = !statsForNerdsEnabled
                }
            },
        )
    }
}
