/*
 * Click actions of the multi-screen layout cards (SelectionLayoutContent): the chosen layout
 * becomes the selected index and goes to the caller's onItemSelected (layout index, current layout
 * state; ButtonContent's gold button hands its content and states the same way); the grid and picture-in-picture cards act only while their card is enabled.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class ClickAction(
    val onItemSelected: Function2<*, *, *>,
    val selectionState: MutableState<*>,
    val selectedIndex: MutableState<*>,
    val layout: Int
) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        (selectedIndex as MutableState<Any?>).value = layout
        @Suppress("UNCHECKED_CAST")
        (onItemSelected as (Any?, Any?) -> Any?).invoke(layout, selectionState.value)
    }
}

class SelectionToggleAction(
    val enabled: Boolean,
    val onItemSelected: Function2<*, *, *>,
    val layoutState: MutableState<*>,
    val selectionState: MutableState<*>,
    val selectedIndex: MutableIntState,
    val layout: Int
) : () -> Unit {
    override fun invoke() {
        if (!enabled) return
        // The grid and picture-in-picture cards follow the split card (index 0).
        selectedIndex.intValue = layout + 1
        @Suppress("UNCHECKED_CAST")
        (onItemSelected as (Any?, Any?) -> Any?).invoke(layout + 1, layoutState.value)
    }
}
