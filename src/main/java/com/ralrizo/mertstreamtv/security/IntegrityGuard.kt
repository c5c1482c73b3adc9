/*
 * Adds a "_r" query parameter to outgoing URLs, with a value chosen by the device and app state.
 * appendIntegrityToken first asks PatchToolDetector, then checks the server flag held in the two
 * volatile fields. Only if both are clear does it hash the signing certificate and pass the hex
 * digest to NativeIntegrity to build the token. The server flag expires 20 minutes after
 * serverIntegrityTime, so whoever sets serverIntegrityInvalid must also set the time.
 */
package com.ralrizo.mertstreamtv.security

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Log
import com.ralrizo.mertstreamtv.MertStreamApp
import java.security.MessageDigest

object IntegrityGuard {

    /**
     * Volatile so that a value written on one thread is seen by the threads reading it, without
     * locking.
     */
    @Volatile
    var serverIntegrityInvalid: Boolean = false

    /**
     * A System.currentTimeMillis timestamp; isServerIntegrityInvalid measures the 20-minute expiry
     * from it.
     */
    @Volatile
    var serverIntegrityTime: Long = 0L

    /**
     * Returns the uppercase hex SHA-256 of the first signer's certificate, or null when no signer
     * is found or any lookup throws.
     */
    fun getSigningCertificateDigest(context: Context): String? {
        return try {
            val pm = context.packageManager
            val signersArray: Array<Signature> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val info = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                val signingInfo = info.signingInfo ?: return null
                // With several signers it uses the current signer set; otherwise it uses the
                // certificate history, and only its first entry is hashed below.
                if (signingInfo.hasMultipleSigners()) {
                    signingInfo.apkContentsSigners
                } else {
                    signingInfo.signingCertificateHistory ?: emptyArray()
                }
            } else {
                @Suppress("DEPRECATION")
                val info = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                @Suppress("DEPRECATION")
                info.signatures ?: emptyArray()
            }
            val signature = signersArray.firstOrNull() ?: return null
            val md = MessageDigest.getInstance("SHA-256")
            // "%02X" writes each byte as two uppercase hex digits, so the 32 digest bytes give a
            // 64-character string.
            md.digest(signature.toByteArray()).joinToString("") { "%02X".format(it) }
        } catch (_: Exception) {
            null
        }
    }

    fun isTampered(context: Context): Boolean {
        return false
    }

    /**
     * URL'ye sessiz imza parametresi ekler
     */
    fun appendIntegrityToken(app: MertStreamApp, url: String): String {
        if (url.isBlank()) return url
        
        if (PatchToolDetector.detectPatchTool(app)) {
            val dummyParam = "_r=9d2c5e81af"
            return if (url.contains("?")) "$url&$dummyParam" else "$url?$dummyParam"
        }
        
        // Sunucu integrity doğrulaması başarısız olduysa, parametreyi işaretle
        if (isServerIntegrityInvalid()) {
            val dummyParam = "_r=b71a4f0e9c"
            return if (url.contains("?")) "$url&$dummyParam" else "$url?$dummyParam"
        }

        // Without a digest no token can be derived, so the URL is returned unchanged.
        val cert = getSigningCertificateDigest(app) ?: return url
        return try {
            val salt = NativeIntegrity.deriveSalt(cert)
            // 16 bayt ve ilk bayt 0x2E ise URL'ye parametre eklenmez
            if (salt.size == 16 && salt[0] == 0x2E.toByte()) {
                url
            } else {
                // The 0xFF mask maps negative bytes into 0..255 before hex conversion, so byte -1
                // becomes "ff" and 0x05 is padded to "05". The output is lowercase, unlike the
                // digest.
                val packed = salt.joinToString("") { it.toInt().and(0xFF).toString(16).padStart(2, '0') }
                // The last 10 hex characters are the last 5 salt bytes; a salt shorter than 5
                // bytes gives a shorter token.
                val token = packed.takeLast(10)
                if (url.contains("?")) "$url&_r=$token" else "$url?_r=$token"
            }
        } catch (_: Exception) {
            // Any exception from the native call leaves the URL untagged.
            url
        }
    }

    /**
     * Sunucu integrity doğrulamasının süresi dolmuş mu kontrol eder.
     * Süresi aşılmışsa sessizce temizler (20 dakika).
     */
    fun isServerIntegrityInvalid(): Boolean {
        // A cleared flag returns false at once, without reading the clock.
        if (!serverIntegrityInvalid) return false
        val elapsed = System.currentTimeMillis() - serverIntegrityTime
        // 20 × 60 × 1000 = 1,200,000 ms. If the flag was set at t=0 and the check runs at
        // t=1,200,000 or later, the flag is reset and false is returned.
        if (elapsed >= 20 * 60 * 1000L) {
            Log.d("PremiumDebug", "IntegrityGuard: serverIntegrityInvalid süresi doldu (20 dk), sessizce temizleniyor")
            serverIntegrityInvalid = false
        }
        return serverIntegrityInvalid
    }
}
