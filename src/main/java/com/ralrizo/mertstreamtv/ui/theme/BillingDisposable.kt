/*
 * Ends the billing manager's connection when the Compose DisposableEffect that returned this
 * object leaves composition or restarts because its keys changed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.DisposableEffectResult
import com.ralrizo.mertstreamtv.billing.BillingManager

class BillingDisposable(private val billingManager: BillingManager) : DisposableEffectResult {
    override fun dispose() {
        billingManager.endConnection()
    }
}
