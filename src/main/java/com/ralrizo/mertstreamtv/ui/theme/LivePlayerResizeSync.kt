/*
 * Reads the stored resize mode from preferences and writes it into the view model's resizeMode
 * state. Composables observing that state then recompose.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

/** Kayıtlı yeniden boyutlandırma modunu tercihlerden okuyup view model'e aktar. */
internal suspend fun applyResizeModeFromPrefs(
    viewModel: LivePlayerViewModel,
    context: Context
) {
    val mode = PrefsHelper.getResizeMode(context)
    viewModel.resizeMode = mode
}
