/*
 * Adapts a BillingManager to a DisposableEffectResult, so disposing the effect ends its billing
 * connection.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.DisposableEffectResult

import com.ralrizo.mertstreamtv.billing.BillingManager

private class RichHomeBillingDisposable(
    private val billingManager: BillingManager,
) : DisposableEffectResult {
    override fun dispose() {
        billingManager.endConnection()
    }
}
