/*
 * Suspending entry point that asks the billing manager to ensure a connection, handing it a newly
 * built no-op DefaultValueProvider(2) callback.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.billing.BillingManager
import kotlinx.coroutines.CoroutineScope
import unnamed.DefaultValueProvider

suspend fun CoroutineScope.connectBilling(billingManager: BillingManager) {
    billingManager.ensureConnected(DefaultValueProvider(2))
}
