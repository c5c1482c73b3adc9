/*
 * After a 300 ms pause, pulls focus to focusRequester and hides the software keyboard. Then, only
 * when keepIndex is false and premium-only mode is off, it calls SearchIndexManager.initIndex with
 * false.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.ralrizo.mertstreamtv.premiumfolders.PremiumOnlyMode
import com.ralrizo.mertstreamtv.utils.SearchIndexManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class SearchSettleLoop(
    private val keyboardController: SoftwareKeyboardController?,
    private val keepIndex: Boolean,
    private val context: Context,
    private val focusRequester: FocusRequester
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(300L)
        // runCatching keeps a failed focus request from ending the coroutine, so the keyboard is
        // still hidden afterwards.
        runCatching { focusRequester.requestFocus() }
        // A null keyboardController skips hiding without error.
        keyboardController?.hide()
        if (!keepIndex) {
            if (!PremiumOnlyMode.isPremiumOnlyModeEnabled(context)) {
                SearchIndexManager.initIndex(context, false)
            }
        }
    }
}
