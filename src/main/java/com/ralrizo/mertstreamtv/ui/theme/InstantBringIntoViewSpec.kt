/*
 * Supplies a bring-into-view spec whose scroll distance is always zero, so bringIntoView requests
 * never scroll the container; any animation snaps without delay.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.SnapSpec
import androidx.compose.foundation.gestures.BringIntoViewSpec

class InstantBringIntoViewSpec : BringIntoViewSpec {
    val snapSpec: AnimationSpec<Float> = SnapSpec(0)
    override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
        return 0f
    }

    override val scrollAnimationSpec: AnimationSpec<Float>
        get() = snapSpec
}
