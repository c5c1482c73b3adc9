/*
 * Derives one boolean state as the OR of two others, recomputed only when invoked.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

/**
 * Sets [performanceVlc] to whether either of the other two states is true.
 */
internal class CombineStatesAction(
    private val performanceWlan: MutableState<Boolean>,
    private val performanceWlan5g: MutableState<Boolean>,
    private val performanceVlc: MutableState<Boolean>
) {
    operator fun invoke() {
        // For example, false and true give true, and only both false gives false.
        performanceVlc.value = performanceWlan.value || performanceWlan5g.value
    }
}
