/*
 * Acts as a DisposableEffect's cleanup handle and closes the billing connection when the effect
 * leaves composition or restarts.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.billing.BillingManager

/**
 * Ends the billing manager's connection when the effect is disposed.
 */
class BulkFolderSelectionDisposable(val billingManager: BillingManager) : androidx.compose.runtime.DisposableEffectResult {

    override fun dispose() {
      billingManager.endConnection()
    }
}
