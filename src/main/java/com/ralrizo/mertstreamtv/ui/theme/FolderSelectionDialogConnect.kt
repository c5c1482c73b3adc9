/*
 * Meant to run from a coroutine effect, it asks the billing manager to ensure a connection and
 * builds a new DefaultValueProvider on each call.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.billing.BillingManager
import unnamed.DefaultValueProvider

/**
 * Launched with the folder selection dialog: hands the billing manager its connection callback.
 */
internal suspend fun folderSelectionDialogConnect(billingManager: BillingManager) {
    billingManager.ensureConnected(DefaultValueProvider(2))
}
