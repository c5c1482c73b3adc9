/*
 * The channel up/down keys of the live EPG screen (LiveEpgKeyHandler) while neither list has focus:
 * they move the key-navigation selection through the items, wrapping at either end, and mark the
 * key navigation as active.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

fun selectNextChannel(items: List<Any>, keyNavIndexState: MutableState<Int>, keyNavFocusState: MutableState<Boolean>) {
    if (items.isEmpty()) return
    keyNavIndexState.value = if (keyNavIndexState.value in 0 until items.size - 1) keyNavIndexState.value + 1 else 0
    keyNavFocusState.value = true
}

fun selectPreviousChannel(items: List<Any>, keyNavIndexState: MutableState<Int>, keyNavFocusState: MutableState<Boolean>) {
    if (items.isEmpty()) return
    keyNavIndexState.value = if (keyNavIndexState.value in 1 until items.size) keyNavIndexState.value - 1 else items.size - 1
    keyNavFocusState.value = true
}
