/*
 * Plain holder for two FrameLayouts and one Media3 PlayerView, with a mutable background color
 * that starts as black.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.graphics.Color
import android.widget.FrameLayout
import androidx.media3.ui.PlayerView

class SharedPlayerPanelHolder(
    val primaryFrame: FrameLayout,
    val secondaryFrame: FrameLayout,
    val playerView: PlayerView,
) {
    var backgroundColor: Int = Color.BLACK
}
