/*
 * Key handler of the player controls' button row: the Menu key opens the settings panel on its
 * first page from the top of its list. Other keys pass on.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class ControlsRowKeyHandler(
    val settingsPage: MutableState<Boolean>,
    val settingsSubPage: MutableState<Boolean>,
    val settingsIndex: MutableIntState,
    val settingsSubMenu: MutableState<Boolean>,
    val settingsSubIndex: MutableIntState,
    val settingsVisible: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown || event.key != Key.Menu) return false
        setSettingsPanel(true, false, settingsPage, settingsSubPage, settingsIndex, settingsSubMenu, settingsSubIndex, settingsVisible)
        return true
    }
}

/**
 * Shows (visible) or hides the controls' settings panel from the top of its list, on the subtitle
 * page when subtitlePage is set: the Menu key, the subtitles button and the collapse arrow.
 */
internal fun setSettingsPanel(
    visible: Boolean,
    subtitlePage: Boolean,
    settingsPage: MutableState<Boolean>,
    settingsSubPage: MutableState<Boolean>,
    settingsIndex: MutableIntState,
    settingsSubMenu: MutableState<Boolean>,
    settingsSubIndex: MutableIntState,
    settingsVisible: MutableState<Boolean>
) {
    settingsPage.value = visible
    settingsSubPage.value = subtitlePage
    settingsIndex.intValue = 0
    settingsSubMenu.value = false
    settingsSubIndex.intValue = 0
    settingsVisible.value = visible
}
