/*
 * A suspending invoke that asks the billing manager to ensure its connection, passing an empty
 * callback.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.billing.BillingManager

import kotlinx.coroutines.CoroutineScope

private class MultiScreenCoroutineBlock(private val manager: BillingManager) {
    suspend operator fun invoke(scope: CoroutineScope) {
        manager.ensureConnected { }
    }
}
