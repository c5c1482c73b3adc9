/*
 * Checks a Play purchase against the app's Play Console licence key: the signature is a Base64
 * SHA1withRSA signature of the purchase JSON, made with the key whose public half is
 * BASE64_PUBLIC_KEY (Base64 X.509). The key is not part of this source tree, so it is empty here
 * and every purchase fails the check.
 */
package com.ralrizo.mertstreamtv.billing

import android.util.Base64
import android.util.Log
import com.android.billingclient.api.Purchase
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

object PurchaseSignatureVerifier {

    private const val TAG = "PurchaseSignature"
    private const val BASE64_PUBLIC_KEY = ""

    fun verifyPurchase(purchase: Purchase): Boolean =
        verifySignature(purchase.originalJson, purchase.signature)

    fun verifySignature(json: String, signature: String): Boolean {
        if (BASE64_PUBLIC_KEY.isEmpty() || json.isEmpty() || signature.isEmpty()) return false
        return try {
            val key = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(BASE64_PUBLIC_KEY, Base64.DEFAULT)))
            val verifier = Signature.getInstance("SHA1withRSA")
            verifier.initVerify(key)
            verifier.update(json.toByteArray(Charsets.UTF_8))
            verifier.verify(Base64.decode(signature, Base64.DEFAULT))
        } catch (e: Exception) {
            Log.w(TAG, "signature check failed: ${e.message}")
            false
        }
    }
}
