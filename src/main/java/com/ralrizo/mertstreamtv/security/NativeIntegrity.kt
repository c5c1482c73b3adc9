package com.ralrizo.mertstreamtv.security

/**
 * Loads the mertstream-security native library on first use of this object and exposes the two
 * functions that the library implements.
 */
object NativeIntegrity {
    init {
        System.loadLibrary("mertstream-security")
    }

    /**
     * Derives a salt from the provided signing certificate digest natively.
     */
    external fun deriveSalt(certificateDigest: String): ByteArray

    /**
     * Verifies the given signature hash natively.
     */
    external fun verifySignatureHash(expectedCertHash: String): Boolean
}
