/*
 * Suspend block that asks the BillingManager to ensure it is connected, passing a BillingCallback
 * built with the code 2.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.billing.BillingManager
import kotlinx.coroutines.CoroutineScope
import unnamed.BillingCallback

internal class SettingsScreen7Billing(
    private val billingManager: BillingManager
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        billingManager.ensureConnected(BillingCallback(2))
    }
}
