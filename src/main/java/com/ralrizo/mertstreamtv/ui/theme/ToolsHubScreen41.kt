/*
 * Suspend block that calls billingManager.startConnection with DefaultValueProvider(2); the
 * matching endConnection call is made in ToolsHubScreenOnDispose.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.billing.BillingManager

import kotlinx.coroutines.CoroutineScope

import unnamed.DefaultValueProvider

internal class ToolsHubScreen41(
    private val billingManager: BillingManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        billingManager.startConnection(DefaultValueProvider(2))
    }
}
