/*
 * Meant to run from a coroutine effect, it asks the billing manager to ensure a connection and
 * hands it an empty callback.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.billing.BillingManager

/**
 * Launched with the folder selection dialog: hands the billing manager its connection callback.
 */
internal suspend fun folderSelectionDialogConnect(billingManager: BillingManager) {
    billingManager.ensureConnected {}
}
