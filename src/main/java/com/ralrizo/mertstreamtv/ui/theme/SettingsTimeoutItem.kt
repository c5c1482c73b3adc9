/*
 * Shows the timeout setting as a choice row whose summary maps the stored millisecond value to a
 * localized label. The fifth focus requester is attached to the card so focus can be moved onto
 * it. Clicks go to a remembered PrefsAction built with the context, the timeout state and 7.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SlowMotionVideo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.PrefsAction

class SettingsTimeoutItem(
    private val context: Context,
    private val timeoutState: MutableIntState,
    private val focusRequesters: List<FocusRequester>,
    private val items: SnapshotStateList<Any>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        bindFocusRequesters(4, items)

        // Only the eight listed values get their own label, and 1000 reads as the manual label.
        // Any other number, such as 5000, falls back to the 50-second label, the same text that
        // 50000 shows.
        val selectedValueText = when (timeoutState.intValue) {
            1000 -> AppStrings.composeString(R.string.settings_timeout_manual)
            2000 -> AppStrings.getLocalizedString(context, R.string.timeout_2seconds)
            3000 -> AppStrings.getLocalizedString(context, R.string.timeout_3seconds)
            10000 -> AppStrings.getLocalizedString(context, R.string.timeout_10seconds)
            30000 -> AppStrings.getLocalizedString(context, R.string.timeout_30seconds)
            50000 -> AppStrings.getLocalizedString(context, R.string.timeout_50seconds)
            100000 -> AppStrings.getLocalizedString(context, R.string.timeout_100seconds)
            150000 -> AppStrings.getLocalizedString(context, R.string.timeout_150seconds)
            else -> AppStrings.getLocalizedString(context, R.string.timeout_50seconds)
        }

        SettingsChoiceCard(
            title = AppStrings.composeString(R.string.settings_timeout),
            summary = selectedValueText,
            icon = Icons.Filled.SlowMotionVideo,
            iconColor = Color.Yellow,
            modifier = Modifier.focusRequester(focusRequesters[4]).consumeUpAtTop(),
            onClick = remember(context) { PrefsAction(context, timeoutState, 7) }
        )
    }
}
