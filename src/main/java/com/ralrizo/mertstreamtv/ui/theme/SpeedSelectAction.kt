package com.ralrizo.mertstreamtv.ui.theme

/**
 * Click handler that passes its fixed speed value to onSpeedSelected.
 */
internal class SpeedSelectAction(private val speed: Float, private val onSpeedSelected: (Float) -> Unit) : Function0<Unit> {
    override fun invoke() { onSpeedSelected(speed) }
}
