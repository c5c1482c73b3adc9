/*
 * Disposal result for a DisposableEffect: it ends the BillingManager connection when the effect
 * leaves composition or its keys change.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.DisposableEffectResult

import com.ralrizo.mertstreamtv.billing.BillingManager

/**
 * DisposableEffect sona erdiğinde BillingManager.endConnection() çağıran onDispose sonucu.
 */
internal class BillingDisposableEffect(private val billingManager: BillingManager) : DisposableEffectResult {
    override fun dispose() {
        billingManager.endConnection()
    }
}
