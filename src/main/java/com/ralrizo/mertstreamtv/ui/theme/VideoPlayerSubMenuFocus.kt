/*
 * Focus of the player menu when one of its sub-menus (speed, audio, subtitles) closes.
 */
@file:JvmName("VideoPlayerScreenKt")
@file:JvmMultifileClass

package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/**
 * The main menu's entry of the closed sub-menu [key] gets focus again: it is remembered as the
 * entry to focus, the next opening starts on the main menu, and the sub-menu's item index resets.
 */
fun restoreSubMenuFocus(
    subMenuFocusKey: MutableState<Any?>,
    resetSubMenuOnMenuOpen: MutableState<Any?>,
    focusedSubItem: MutableIntState,
    requester: FocusRequester,
    key: String
) {
    subMenuFocusKey.value = key
    resetSubMenuOnMenuOpen.value = true
    focusedSubItem.intValue = 0
    requester.requestFocusSafely()
}
