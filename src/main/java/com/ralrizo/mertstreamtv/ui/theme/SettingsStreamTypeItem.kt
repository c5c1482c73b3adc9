/*
 * Shows the stream type setting as a choice row whose summary picks one of two localized labels
 * from the shared string state. Clicks go to a remembered SettingsActionHandler built with the
 * context, that state and 21.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Stream
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsActionHandler

class SettingsStreamTypeItem(
    private val context: Context,
    private val streamTypeState: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val title = AppStrings.composeString(R.string.settings_stream_type_title)
        // The match is exact and case-sensitive: only "hls" gives the HLS label, and anything
        // else, "HLS" included, is shown as direct.
        val summary = if (streamTypeState.value == "hls") {
            AppStrings.composeString(R.string.stream_type_hls)
        } else {
            AppStrings.composeString(R.string.stream_type_direct)
        }

        SettingsChoiceCard(
            title = title,
            summary = summary,
            icon = Icons.Filled.Stream,
            iconColor = getThemeColor(),
            onClick = remember(context) { SettingsActionHandler(context, streamTypeState, 21) }
        )
    }
}
