/*
 * Shows which of three mode strings decoderState holds as a value row. The stored string is mapped
 * to a display label, and a remembered PrefCycleAction over the same three strings is the row's
 * action.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Memory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.PrefCycleAction

@Composable
internal fun LazyItemScope.DecoderItem(
    context: Context,
    decoderState: MutableState<String>
) {
    // These strings must match the when branches below, because the label is chosen by exact
    // string comparison.
    val options = listOf("auto", "hardware", "software")
    // Any value other than "hardware" or "software", including "auto" or an unknown stored value,
    // shows the else-branch label.
    SettingsValueItem(
        AppStrings.get(R.string.decoder_title),
        Icons.Filled.Memory,
        AccentColor,
        AppStrings.get(
            when (decoderState.value) {
                "hardware" -> R.string.decoder_hardware
                "software" -> R.string.decoder_software
                else -> R.string.decoder_auto
            }
        ),
        remember(context) { PrefCycleAction(options, context, decoderState, 3) }
    )
}
