/*
 * Shows a choice card whose value text is PrefsHelper.getSubtitleFontLabel applied to the context and the
 * stored String, and recomposes whenever state.value changes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.TextFields
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsActionHandler

internal class SettingsLazyItem16(
    val context: Context,
    val state: MutableState<String>
) {
    @Composable
    operator fun invoke(LazyColumn: LazyItemScope) {
        // Code 26 sets this SettingsActionHandler apart from the other choice rows built the same
        // way, which use 25 and 27. Keying remember on context keeps one instance per context.
        SettingsChoiceCard(
            AppStrings.getComposeString(R.string.subtitle_size_choice),
            Icons.Default.TextFields,
            Color.White,
            PrefsHelper.getSubtitleFontLabel(this.context, this.state.value),
            remember(this.context) { SettingsActionHandler(this.context, this.state, 26) }
        )
    }
}
