/*
 * Starts the billing connection from composition, relaunching only when a different BillingManager
 * instance is passed; the completion callback is empty, so its outcome is ignored here.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.ralrizo.mertstreamtv.billing.BillingManager

/**
 * Starts the billing connection once for the given [billingManager].
 *
 * @param billingManager the billing client wrapper
 */
@Composable
internal fun BillingConnectEffect(
    billingManager: BillingManager
) {
    LaunchedEffect(billingManager) {
        billingManager.ensureConnected { }
    }
}
