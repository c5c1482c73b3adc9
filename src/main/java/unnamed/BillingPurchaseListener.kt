/*
 * Receives Play Billing callbacks for a BillingManager and writes the outcome back into it.
 * Purchase updates are logged, then each PURCHASED entry is checked for the premium product and a
 * valid signature. Verified entries grant premium, get acknowledged when needed and publish
 * Success, while unverified, unacknowledged ones are consumed. The cancel, already-owned and other
 * response codes map to Cancelled, a re-query of existing purchases, or Error. Product detail
 * responses fill productDetailsById.
 */
package unnamed

import android.content.Context
import android.util.Log

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsResult
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.billing.BillingManager
import com.ralrizo.mertstreamtv.billing.PurchaseSignatureVerifier
import org.json.JSONObject

class BillingPurchaseListener(val manager: BillingManager) :
    PurchasesUpdatedListener, ProductDetailsResponseListener {

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        Log.d(
            "PremiumDebug",
            "purchasesUpdatedListener: responseCode=${billingResult.responseCode} debugMessage=${billingResult.debugMessage} purchaseCount=${purchases?.size}"
        )
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                if (purchases != null) {
                    for (purchase in purchases) {
                        val json = JSONObject(purchase.originalJson)
                        val context = manager.context
                        // Purchases in any other state, such as pending, are skipped without
                        // touching purchaseStateFlow.
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            // Both conditions must hold, so a signed purchase for another product
                            // is treated as unverified.
                            val isVerified = purchase.products.contains("premium_features_unlock") &&
                                PurchaseSignatureVerifier.verifyPurchase(purchase)
                            if (isVerified) {
                                val token = purchase.purchaseToken
                                val knownInvalidToken = context.getSharedPreferences("stream_tv_prefs", Context.MODE_PRIVATE).getString("known_invalid_purchase_token", null)
                                // A verified purchase whose token was earlier stored as known
                                // invalid resets the last check time to 0L before premium is
                                // granted again.
                                if (token == knownInvalidToken) {
                                    PrefsHelper.setLastPurchaseCheckTime(context, 0L)
                                }
                            }
                            if (isVerified) {
                                manager.grantPremium(purchase)
                                // optBoolean defaults to true, so JSON without the acknowledged
                                // field counts as already acknowledged and is neither acknowledged
                                // nor consumed.
                                if (!json.optBoolean("acknowledged", true)) {
                                    manager.acknowledgePurchase(purchase)
                                }
                                // Success carries the first entry of products, or an empty string when
                                // there is none.
                                val productId = purchase.products.firstOrNull() ?: ""
                                manager.purchaseStateFlow.value =
                                    BillingManager.PurchaseState.Success(productId)
                            } else if (!json.optBoolean("acknowledged", true)) {
                                // Unverified, unacknowledged purchases are consumed
                                val token = purchase.purchaseToken
                                // A null token ends the loop with an exception before any consume
                                // request is built.
                                if (token == null) {
                                    throw IllegalArgumentException("Purchase token must be set")
                                }
                                val params = ConsumeParams.newBuilder().setPurchaseToken(token).build()
                                // With no billingClient the safe call sends nothing; otherwise the
                                // result goes to PurchaseResponseHandler.
                                manager.billingClient?.consumeAsync(
                                    params,
                                    PurchaseResponseHandler(manager, purchase)
                                )
                            }
                        }
                    }
                }
            }
            BillingResponseCode.USER_CANCELED -> {
                manager.purchaseStateFlow.value =
                    BillingManager.PurchaseState.Cancelled
            }
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                manager.queryExistingPurchases2()
            }
            else -> {
                manager.purchaseStateFlow.value =
                    BillingManager.PurchaseState.Error(billingResult.debugMessage)
            }
        }
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsResult: QueryProductDetailsResult) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            // Entries are keyed by productId, so a later detail with the same key replaces the earlier
            // one; a non-OK response leaves the map unchanged.
            for (productDetail in productDetailsResult.productDetailsList) {
                manager.productDetailsById[productDetail.productId] = productDetail
            }
        }
    }
}
