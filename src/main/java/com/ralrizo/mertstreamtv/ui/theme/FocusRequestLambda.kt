/*
 * Wraps a FocusRequester in a suspend call that asks for focus and ignores any error thrown.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.CoroutineScope

/**
 * Verilen FocusRequester'a odak isteyen suspend lambda.
 */
internal class FocusRequestLambda (
    private val focusRequester: FocusRequester
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // Any Throwable is caught here, so a failed focus request leaves focus where it is
            // instead of ending the calling coroutine.
            focusRequester.requestFocus()
        } catch (e: Throwable) {
            // Fokus alınamazsa sessizce devam et
        }
    }
}
