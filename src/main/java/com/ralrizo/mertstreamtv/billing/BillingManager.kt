/*
 * App-wide holder of the Play Billing connection. startConnection/ensureConnected open the client
 * (purchase updates go to BillingPurchaseListener), then load the product prices and re-check the
 * purchases the account already owns. The premium flag always comes from
 * PrefsHelper.isPremiumUnlocked, which needs a stored purchase whose signature
 * PurchaseSignatureVerifier accepts; grantPremium only stores the purchase and re-reads that flag.
 * Screens end the connection when they leave; the next screen connects again.
 */
package com.ralrizo.mertstreamtv.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableStateMapOf
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.ralrizo.mertstreamtv.PrefsHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.BillingPurchaseListener
import unnamed.PurchaseResponseHandler

class BillingManager(context: Context) {

    sealed class PurchaseState {
        object Idle : PurchaseState()
        object Loading : PurchaseState()
        object Cancelled : PurchaseState()
        data class Success(val productId: String) : PurchaseState()
        data class Error(val message: String) : PurchaseState()
    }

    val context: Context = context.applicationContext

    private val purchasesListener = BillingPurchaseListener(this)

    var billingClient: BillingClient? = null
        private set

    private val pendingCallbacks = mutableListOf<() -> Any?>()

    @JvmField
    val purchaseStateFlow = MutableStateFlow<PurchaseState>(PurchaseState.Idle)

    private val premiumFlow = MutableStateFlow(PrefsHelper.isPremiumUnlocked(this.context))
    val premiumUnlocked: StateFlow<Boolean> = premiumFlow
    val isPremiumUnlocked: StateFlow<Boolean> get() = premiumFlow
    val isPremium: StateFlow<Boolean> get() = premiumFlow
    val premiumState: StateFlow<Boolean> get() = premiumFlow

    private val connectionFailedFlow = MutableStateFlow(false)
    /**
     * True once the last connection attempt has ended, failed or not, or the Play service went
     * away: MultiScreen shows its premium layouts only after that, when premiumUnlocked is settled.
     */
    val connectionFailed: StateFlow<Boolean> = connectionFailedFlow

    /** Filled by BillingPurchaseListener.onProductDetailsResponse; Compose readers recompose. */
    val productDetailsById = mutableStateMapOf<String, ProductDetails>()
    val productDetails: Map<String, ProductDetails> get() = productDetailsById
    private val productsFlow = MutableStateFlow<Map<String, ProductDetails>>(emptyMap())
    val products: StateFlow<Map<String, ProductDetails>> = productsFlow

    /** Failed acknowledgements so far; PurchaseResponseHandler retries after these delays. */
    var pendingRetryCount = 0
    val integrityCheckDelaysMs = longArrayOf(2_000L, 10_000L, 30_000L)

    fun startConnection(onConnected: () -> Any? = {}) {
        val client = billingClient ?: BillingClient.newBuilder(context)
            .setListener(purchasesListener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
            .also { billingClient = it }
        if (client.isReady) {
            onConnected()
            return
        }
        synchronized(pendingCallbacks) {
            pendingCallbacks.add(onConnected)
            if (client.connectionState == BillingClient.ConnectionState.CONNECTING) return
        }
        connectionFailedFlow.value = false
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                Log.d(TAG, "onBillingSetupFinished: code=${result.responseCode} msg=${result.debugMessage}")
                if (billingClient !== client) return
                val callbacks = synchronized(pendingCallbacks) { pendingCallbacks.toList().also { pendingCallbacks.clear() } }
                premiumFlow.value = PrefsHelper.isPremiumUnlocked(context)
                connectionFailedFlow.value = true
                if (result.responseCode != BillingResponseCode.OK) return
                queryProductDetails()
                queryExistingPurchases2()
                callbacks.forEach { it() }
            }

            override fun onBillingServiceDisconnected() {
                Log.d(TAG, "onBillingServiceDisconnected")
                connectionFailedFlow.value = true
            }
        })
    }

    fun ensureConnected(onConnected: () -> Any?) {
        if (billingClient?.isReady == true) onConnected() else startConnection(onConnected)
    }

    fun endConnection() {
        billingClient?.endConnection()
        billingClient = null
        synchronized(pendingCallbacks) { pendingCallbacks.clear() }
    }

    fun connect() = startConnection()
    fun sync() = queryExistingPurchases2()
    fun restorePurchases() = queryExistingPurchases2()
    fun destroy() = endConnection()

    private fun queryProductDetails() {
        val client = billingClient ?: return
        val params = QueryProductDetailsParams.newBuilder().setProductList(PRODUCT_IDS.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        }).build()
        client.queryProductDetailsAsync(params) { result, detailsResult ->
            purchasesListener.onProductDetailsResponse(result, detailsResult)
            productsFlow.value = productDetailsById.toMap()
        }
    }

    fun launchPurchaseFlow(activity: Activity, productId: String) {
        val client = billingClient
        val details = productDetailsById[productId]
        if (client == null || !client.isReady || details == null) {
            purchaseStateFlow.value = PurchaseState.Error(
                if (details == null) "Product not available: $productId" else "Billing service not ready"
            )
            return
        }
        purchaseStateFlow.value = PurchaseState.Loading
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()
            ))
            .build()
        val result = client.launchBillingFlow(activity, params)
        if (result.responseCode != BillingResponseCode.OK) {
            purchaseStateFlow.value = PurchaseState.Error(result.debugMessage)
        }
    }

    /** Re-reads the owned purchases from Play; connects first when needed. */
    fun queryExistingPurchases2() {
        val client = billingClient
        if (client == null || !client.isReady) {
            startConnection()
            return
        }
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        client.queryPurchasesAsync(params) { result, purchases ->
            if (result.responseCode == BillingResponseCode.OK) {
                purchases.forEach { handlePurchase(it) }
                PrefsHelper.setLastPurchaseCheckTime(context, System.currentTimeMillis())
            }
            premiumFlow.value = PrefsHelper.isPremiumUnlocked(context)
        }
    }

    /** Grants and acknowledges a completed premium purchase whose signature verifies. */
    fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        if (PREMIUM_PRODUCT_ID !in purchase.products || !PurchaseSignatureVerifier.verifyPurchase(purchase)) return
        grantPremium(purchase)
        if (!purchase.isAcknowledged) acknowledgePurchase(purchase)
    }

    fun acknowledgePurchase(purchase: Purchase) {
        val client = billingClient ?: return
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        client.acknowledgePurchase(params, PurchaseResponseHandler(this, purchase))
    }

    /** Stores the purchase for PrefsHelper.isPremiumUnlocked and publishes what that check says. */
    fun grantPremium(purchase: Purchase) {
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
            .putString("premium_purchase_json", purchase.originalJson)
            .putString("premium_purchase_sig", purchase.signature)
            .apply()
        premiumFlow.value = PrefsHelper.isPremiumUnlocked(context)
    }

    companion object {
        private const val TAG = "PremiumDebug"
        const val PREMIUM_PRODUCT_ID = "premium_features_unlock"
        private val PRODUCT_IDS = listOf(
            PREMIUM_PRODUCT_ID, "donation_coffee_small", "donation_coffee_medium", "donation_coffee_large"
        )

        @Volatile
        private var shared: BillingManager? = null

        @JvmStatic
        fun getInstance(context: Context): BillingManager =
            shared ?: synchronized(this) { shared ?: BillingManager(context).also { shared = it } }

        @JvmStatic
        fun instance(context: Context): BillingManager = getInstance(context)
    }
}
