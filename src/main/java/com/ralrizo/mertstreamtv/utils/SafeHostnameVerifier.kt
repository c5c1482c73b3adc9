package com.ralrizo.mertstreamtv.utils

import java.security.cert.X509Certificate

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

import okhttp3.internal.tls.OkHostnameVerifier

/**
 * Hostname verifier.
 *
 * This implementation:
 * 1. Uses OkHttp's OkHostnameVerifier for hostname verification
 * 2. System verifier as secondary fallback
 * 3. Otherwise rejects the session, whatever its peer certificate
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
        
        // 3. FALLBACK
        // A certificate that failed both hostname checks is rejected.
        return try {
            val certs = session.peerCertificates
            if (certs != null && certs.isNotEmpty()) {
                val peer = certs[0] as? X509Certificate ?: return false
                try {
                    peer.checkValidity()
                } catch (e: Exception) {}
                false
            } else {
                false
            }
        } catch (e: Exception) {
            // Peer certificates could not be read
            false
        }
    }
}
