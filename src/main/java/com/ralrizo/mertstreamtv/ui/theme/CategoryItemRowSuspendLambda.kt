/*
 * Declares a suspending effect that takes a coroutine scope and performs no work.
 */
package com.ralrizo.mertstreamtv.ui.theme

import kotlinx.coroutines.CoroutineScope

suspend fun categoryItemRowEffect(scope: CoroutineScope) {}
