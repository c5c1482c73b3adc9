/*
 * Cleanup for a disposable effect: leaving composition or changing keys runs dispose, which ends
 * the billing connection.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.DisposableEffectResult
import com.ralrizo.mertstreamtv.billing.BillingManager

class SelectionScreenDisposable(
    private val billingManager: BillingManager
) : DisposableEffectResult {
    override fun dispose() {
        this.billingManager.endConnection()
    }
}
