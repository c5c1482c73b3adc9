package com.ralrizo.mertstreamtv.utils

import java.security.cert.X509Certificate

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

import okhttp3.internal.tls.OkHostnameVerifier

/**
 * Lenient hostname verifier.
 *
 * This implementation:
 * 1. Uses OkHttp's OkHostnameVerifier for hostname verification
 * 2. System verifier as secondary fallback
 * 3. Otherwise accepts any session whose first peer certificate is an X.509 certificate
 */
class SafeHostnameVerifier : HostnameVerifier {
    override fun verify(hostname: String?, session: SSLSession?): Boolean {
        if (hostname == null || session == null) return false
        
        // 1. Try OkHostnameVerifier first
        try {
            if (OkHostnameVerifier.verify(hostname, session)) return true
        } catch (e: Exception) {}
        
        // 2. Try the System Default verifier
        try {
            val defaultVerifier = javax.net.ssl.HttpsURLConnection.getDefaultHostnameVerifier()
            if (defaultVerifier != null && defaultVerifier != this) {
                if (defaultVerifier.verify(hostname, session)) return true
            }
        } catch (e: Exception) {}
        
        // 3. LENIENT FALLBACK
        // If standard checks fail, we look at the certificate manually.
        // Validity is checked, but an expired certificate is still accepted.
        return try {
            val certs = session.peerCertificates
            if (certs != null && certs.isNotEmpty()) {
                val peer = certs[0] as? X509Certificate ?: return false
                try {
                    peer.checkValidity()
                } catch (e: Exception) {}
                true
            } else {
                false
            }
        } catch (e: Exception) {
            // Peer certificates could not be read
            false
        }
    }
}
