/*
 * Suspending entry point that asks the billing manager to ensure a connection, handing it a newly
 * built BillingConnectionCallback.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.billing.BillingManager
import kotlinx.coroutines.CoroutineScope
import unnamed.BillingConnectionCallback

suspend fun CoroutineScope.connectBilling(billingManager: BillingManager) {
    billingManager.ensureConnected(BillingConnectionCallback(2))
}
