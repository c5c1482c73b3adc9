/*
 * Handles the billing client's replies for one purchase. A successful acknowledgement resets the
 * manager's retry counter and grants premium, while a failed one schedules another attempt on the
 * main looper using the manager's delay list. A successful consume publishes a Success state for
 * the purchase's first product.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.ralrizo.mertstreamtv.billing.BillingManager

class PurchaseResponseHandler(
    val manager: BillingManager,
    val purchase: Purchase
) : AcknowledgePurchaseResponseListener, ConsumeResponseListener {

    override fun onAcknowledgePurchaseResponse(br: BillingResult) {
        val code = br.getResponseCode()
        if (code == 0) {
            manager.pendingRetryCount = 0
            manager.grantPremium(purchase)
        } else {
            Log.w("PremiumDebug", "acknowledgePurchase başarısız: code=$code msg=${br.getDebugMessage()} retry=${manager.pendingRetryCount}")
            // Retries the acknowledgement after the next configured delay, if any remain.
            val retry = manager.pendingRetryCount
            // pendingRetryCount doubles as the index into the delays: with three delays, failures
            // 1 to 3 wait delays[0], delays[1] and delays[2], and a fourth failure schedules
            // nothing.
            val delays = manager.integrityCheckDelaysMs
            if (retry < delays.size) {
                manager.pendingRetryCount = retry + 1
                val delay = delays[retry]
                Handler(Looper.getMainLooper()).postDelayed({ manager.ensureConnected { manager.handlePurchase(purchase) } }, delay)
            }
        }
    }

    override fun onConsumeResponse(br: BillingResult, token: String) {
        val code = br.getResponseCode()
        if (code == 0) {
            // A purchase with no products yields an empty product id; a non-zero consume code
            // leaves the state unchanged.
            manager.purchaseStateFlow.value = BillingManager.PurchaseState.Success(
                purchase.products.firstOrNull() ?: ""
            )
        }
    }
}
