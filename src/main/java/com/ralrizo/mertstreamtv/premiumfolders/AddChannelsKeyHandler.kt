/*
 * Handles key-down events for one account tab on the add-channels screen. It moves focus between
 * tabs with wraparound and decides whether Enter or Down opens the account menu or scrolls the
 * category list to its top. Key-up events and unlisted keys return false so they pass on, and
 * handled keys return true to consume them.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController

internal class AddChannelsKeyHandler(
    private val focusIndex: Int,
    private val requesters: List<FocusRequester>,
    private val account: Account,
    private val controller: CategoryListController,
    private val selectedAccount: MutableState<Account?>,
    private val menuOpen: MutableState<Boolean>,
    private val channels: MutableState<List<*>>,
    private val loading: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        if (keyEvent.type != KeyEventType.KeyDown) return false
        val keyCode = event.keyCode
        when (keyCode) {
            // DPAD_LEFT: move to the previous tab, wrapping around
            android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Example: with three requesters and focusIndex 0, prev is 2. Any failure from
                // requestFocus is swallowed by runCatching, and the key is still consumed.
                val prev = if (focusIndex == 0) requesters.lastIndex else focusIndex - 1
                runCatching { requesters[prev].requestFocus() }
                return true
            }
            // DPAD_RIGHT: move to the next tab, wrapping around
            android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                val next = if (focusIndex == requesters.lastIndex) 0 else focusIndex + 1
                runCatching { requesters[next].requestFocus() }
                return true
            }
            // DPAD_CENTER / ENTER
            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                // Same branching as AccountMenuSelectAction: a different account is selected and
                // the menu opened, while the current account scrolls only when channels exist and
                // are not loading.
                if (selectedAccount.value != account) {
                    selectedAccount.value = account
                    menuOpen.value = true
                } else if (channels.value.isNotEmpty() && !loading.value) {
                    controller.scrollAndFocus(0)
                } else {
                    menuOpen.value = true
                }
                return true
            }
            // DPAD_DOWN
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (channels.value.isNotEmpty() && !loading.value) {
                    controller.scrollAndFocus(0)
                } else {
                    menuOpen.value = true
                }
                return true
            }
        }
        return false
    }
}
