/*
 * A Compose disposable-effect result that ends the billing manager's connection when the effect
 * leaves composition.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.DisposableEffectResult
import com.ralrizo.mertstreamtv.billing.BillingManager

class BillingDisposableEffect(private val billingManager: BillingManager) :
DisposableEffectResult {
override fun dispose() {
billingManager.endConnection()
}
}
