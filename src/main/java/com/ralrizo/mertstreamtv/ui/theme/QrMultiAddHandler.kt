/*
 * Implements MultiAddHandler for the QR screen using state owned by QrAddAccountTabContent: its
 * main-thread Handler, its isRunning flag and its error state. Both checks read the saved visible
 * accounts through PrefsHelper.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.os.Handler
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.billing.BillingManager
import com.ralrizo.mertstreamtv.utils.MultiAddHandler
import java.util.concurrent.atomic.AtomicBoolean

class QrMultiAddHandler(
    private val context: Context,
    private val initialCount: Int,
    private val handler: Handler,
    private val isRunning: AtomicBoolean,
    private val error: MutableState<String?>
) : MultiAddHandler {

    override fun reset() {
        // Posted so that the Compose state write happens on the main thread.
        handler.post { isRunning.set(false); error.value = null }
    }

    // True when a non-premium user would reach three or more accounts
    override fun isValidIndex(index: Int): Boolean {
        // Any exception from billing counts as non-premium. Example: with initialCount 2 and index
        // 1, the sum is 3, which is at least 3, so the result is true.
        val isPremium = try { BillingManager.getInstance(context).isPremiumUnlocked.value } catch (_: Exception) { false }
        return !isPremium && (initialCount + index) >= 3
    }

    // True when an account with the same server and user is already saved
    override fun addAccount(account: Account): Boolean {
        // The list is read fresh on each call, so accounts saved earlier in this session are
        // included.
        val accounts = PrefsHelper.getVisibleAccounts(context)
        return accounts.any { existing -> PrefsHelper.isSameAccount(existing.url, existing.user, account.url, account.user) }
    }
}
