package com.ralrizo.mertstreamtv.billing

import android.app.Application
import android.content.Context
import android.os.Looper
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.ralrizo.mertstreamtv.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.BillingPurchaseListener

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    private fun premiumPurchase(acknowledged: Boolean) = Purchase(
        """{"orderId":"GPA.0000-0000-0000-00000","packageName":"${context.packageName}",""" +
            """"productId":"premium_features_unlock","purchaseTime":1700000000000,"purchaseState":0,""" +
            """"purchaseToken":"token-1","acknowledged":$acknowledged}""",
        "c2lnbmF0dXJlIHRoYXQgZG9lcyBub3QgdmVyaWZ5"
    )

    @Test
    fun connectionWithoutPlayEndsUnpaid() {
        val manager = BillingManager(context)
        var connected = false
        manager.startConnection { connected = true }
        val deadline = System.currentTimeMillis() + 10_000
        while (!manager.connectionFailed.value && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(manager.connectionFailed.value)
        assertFalse(connected)
        assertFalse(manager.premiumUnlocked.value)
        assertFalse(PrefsHelper.isPremiumUnlocked(context))
        manager.endConnection()
    }

    @Test
    fun purchaseWithBadSignatureUnlocksNothing() {
        val manager = BillingManager(context)
        val purchase = premiumPurchase(acknowledged = false)
        assertEquals(Purchase.PurchaseState.PURCHASED, purchase.purchaseState)
        assertFalse(PurchaseSignatureVerifier.verifyPurchase(purchase))

        val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        BillingPurchaseListener(manager).onPurchasesUpdated(ok, mutableListOf(purchase))
        manager.handlePurchase(purchase)
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        assertNull(prefs.getString("premium_purchase_json", null))
        assertFalse(manager.purchaseStateFlow.value is BillingManager.PurchaseState.Success)

        // Even stored, the purchase stays locked: PrefsHelper checks the signature again.
        manager.grantPremium(purchase)
        assertFalse(manager.premiumUnlocked.value)
        assertFalse(PrefsHelper.isPremiumUnlocked(context))
    }
}
