/*
 * Suspend helper for a launched effect in the EPG URL editor that waits 150 ms, requests focus,
 * then shows the keyboard if a controller exists.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

import kotlinx.coroutines.delay

/**
 * EPG URL editörü için odak ve klavye kodu: kısa bir gecikmeden sonra odak ister ve klavyeyi gösterir
 */
suspend fun EpgUrlFocusEffect(
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester
) {
    delay(150)
    // Any throwable from requestFocus is swallowed, so the keyboard is still shown.
    try { focusRequester.requestFocus() } catch (e: Throwable) {}
    keyboardController?.show()
}
