/*
 * Copies the resize mode saved in preferences into the view model's observable state, so the
 * player uses the stored setting.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

internal fun applyResizeMode(viewModel: LivePlayerViewModel, context: Context) {
    viewModel.resizeMode = PrefsHelper.getResizeMode(context)
}
