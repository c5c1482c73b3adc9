/*
 * Suspending entry point that asks the billing manager to ensure a connection, handing it an
 * empty callback.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.billing.BillingManager
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.connectBilling(billingManager: BillingManager) {
    billingManager.ensureConnected {}
}
