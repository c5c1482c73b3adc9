/*
 * Disposal result that calls billingManager.endConnection() when dispose() runs, pairing with the
 * startConnection call in ToolsHubScreen41.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.DisposableEffectResult

import com.ralrizo.mertstreamtv.billing.BillingManager

class ToolsHubScreenOnDispose(
    private val billingManager: BillingManager
) : DisposableEffectResult {
    override fun dispose() {
        billingManager.endConnection()
    }
}
