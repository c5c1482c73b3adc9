/*
 * Shows a toggle card for the Boolean state, passes a second string after the handler, and
 * recomposes when state.value flips.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SlowMotionVideo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsPrefSetter

internal class SettingsLazyItem2(
    val context: Context,
    val state: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(LazyColumn: LazyItemScope) {
        // SettingsPrefSetter gets code 2 here, while the toggle rows shown use codes 1 through 4.
        // Keying remember on context reuses the same setter across recompositions.
        showSettingsToggleCard(
            AppStrings.getComposeString(R.string.settings_frame_rate_title),
            Icons.Default.SlowMotionVideo,
            Color.Cyan,
            this.state.value,
            remember(this.context) { toggleHandler(SettingsPrefSetter(this.context, this.state, 2)) },
            AppStrings.getComposeString(R.string.settings_frame_rate_summary)
        )
    }
}
