/*
 * Disposal result for a DisposableEffect: it ends the BillingManager connection when the effect
 * leaves composition or its keys change.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import com.ralrizo.mertstreamtv.billing.BillingManager

/**
 * DisposableEffect sona erdiğinde BillingManager.endConnection() çağıran onDispose sonucu.
 */
internal class BillingDisposableEffect(private val billingManager: BillingManager) : DisposableEffectResult {
    override fun dispose() {
        billingManager.endConnection()
    }
}

// Each screen that connects billing on entry ends the connection when it leaves, through its own effect.
fun DisposableEffectScope.AccountManagementDisposeEffect(billingManager: BillingManager): DisposableEffectResult = onDispose { billingManager.endConnection() }

fun DisposableEffectScope.FolderSelectionDisposeEffect(billingManager: BillingManager): DisposableEffectResult = onDispose { billingManager.endConnection() }

fun DisposableEffectScope.BulkFolderSelectionDisposeEffect(billingManager: BillingManager): DisposableEffectResult = onDispose { billingManager.endConnection() }

fun DisposableEffectScope.CustomFoldersDisposeEffect(billingManager: BillingManager): DisposableEffectResult = onDispose { billingManager.endConnection() }

fun DisposableEffectScope.MultiScreenDisposeEffect(billingManager: BillingManager): DisposableEffectResult = onDispose { billingManager.endConnection() }

fun DisposableEffectScope.RichHomeDisposeEffect(billingManager: BillingManager): DisposableEffectResult = onDispose { billingManager.endConnection() }

fun DisposableEffectScope.SelectionScreenDisposeEffect(billingManager: BillingManager): DisposableEffectResult = onDispose { billingManager.endConnection() }

fun DisposableEffectScope.SettingsDisposeEffect(billingManager: BillingManager): DisposableEffectResult = onDispose { billingManager.endConnection() }

fun DisposableEffectScope.ToolsHubDisposeEffect(billingManager: BillingManager): DisposableEffectResult = onDispose { billingManager.endConnection() }
