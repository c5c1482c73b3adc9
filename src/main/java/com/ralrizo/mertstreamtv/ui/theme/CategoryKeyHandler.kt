/*
 * Serves as a key-event callback: a confirm key-down checks the typed category name against the
 * parent password through PrefsHelper. On a match, it sets savedState to true and marks parental
 * unlock. Every confirm key-down is consumed, matched or not, while key-ups and other keys return
 * false so they pass on.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.ralrizo.mertstreamtv.PrefsHelper

internal class CategoryKeyHandler(
    private val context: Context,
    private val categoryNameState: MutableState<String>,
    private val savedState: MutableState<Boolean>
) : Function1<KeyEvent, Boolean> {

    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        // 23 = DPAD center, 66 = enter
        if (keyEvent.type == KeyEventType.KeyDown &&
            (nativeKeyEvent.keyCode == 23 ||
            nativeKeyEvent.keyCode == 66)
        ) {
            if (PrefsHelper.isParentPassword(
                    context,
                    categoryNameState.value
                )
            ) {
                savedState.value = true
                PrefsHelper.markParentUnlocked()
            }
            return true
        }
        return false
    }
}
