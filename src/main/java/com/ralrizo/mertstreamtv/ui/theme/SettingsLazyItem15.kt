/*
 * Shows a toggle card bound to the Boolean state, reading state.value so the switch position
 * follows every change on recomposition.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FormatBold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsPrefSetter

internal class SettingsLazyItem15(
    val context: Context,
    val state: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(LazyColumn: LazyItemScope) {
        // The SettingsPrefSetter with code 1 is remembered with context as its only key. Unlike
        // the toggle items that pass a second string after the handler, this call passes none.
        showSettingsToggleCard(
            AppStrings.getComposeString(R.string.subtitle_bold_label),
            Icons.Default.FormatBold,
            Color.White,
            this.state.value,
            remember(this.context) { toggleHandler(SettingsPrefSetter(this.context, this.state, 1)) }
        )
    }
}
