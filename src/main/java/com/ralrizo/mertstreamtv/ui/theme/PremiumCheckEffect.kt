/*
 * Asks the billing manager to make sure its connection is up, passing a no-op callback.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.billing.BillingManager

private suspend fun PremiumCheckEffect(billingManager: BillingManager) {
    billingManager.ensureConnected {}
}
