/*
 * Ends the billing connection when its DisposableEffect leaves composition, so the connection
 * closes when the screen using it goes away.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.DisposableEffectResult
import com.ralrizo.mertstreamtv.billing.BillingManager

class BillingDisposeResult(
    private val billingManager: BillingManager
) : DisposableEffectResult {

    override fun dispose() {
        billingManager.endConnection()
    }

}
