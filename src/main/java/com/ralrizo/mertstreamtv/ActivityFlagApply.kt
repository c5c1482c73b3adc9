/*
 * Reapplies the main activity's window flags only when enabled was true at construction. Otherwise
 * it does nothing.
 */
package com.ralrizo.mertstreamtv

import kotlinx.coroutines.CoroutineScope

class ActivityFlagApply(
    private val enabled: Boolean,
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        if (enabled) {
            activity.applyWindowFlags()
        }
    }
}
