/*
 * Runs the suspending block with scope as its receiver, inside the caller's coroutine.
 */
package com.ralrizo.mertstreamtv.ui.theme

import kotlinx.coroutines.CoroutineScope

internal suspend fun homeSportsRowCoroutine(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) {
    scope.block()
}
