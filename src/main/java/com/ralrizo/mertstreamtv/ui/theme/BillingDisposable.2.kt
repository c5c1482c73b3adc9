/*
 * Disposal result for a DisposableEffect that calls endConnection on the held BillingManager when
 * the effect leaves composition or its keys change.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.DisposableEffectResult
import com.ralrizo.mertstreamtv.billing.BillingManager

/** Billing bağlantısını kapat */
class BillingDisposable(
    private val billingManager: BillingManager
) : DisposableEffectResult {
    override fun dispose() { billingManager.endConnection() }
}
