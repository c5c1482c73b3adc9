/*
 * Adds value to the hidden-channel set or removes it, based on the current selected flag. It saves
 * the new set through PrefsHelper and then publishes it to state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.PrefsHelper

class ToggleSelectionAction(
    private val context: Context,
    private val selectionState: MutableState<Set<String>>,
    private val value: String,
    private val selected: Boolean
) : () -> Unit {
    override fun invoke() {
        // A mutable copy is edited and reassigned, so the state holder receives a new set.
        val list = selectionState.value.toMutableSet()
        if (selected) {
            list.remove(value)
        } else {
            list.add(value)
        }
        PrefsHelper.setHiddenChannelIds(context, list, null)
        selectionState.value = list
    }
}
