/*
 * CastOptionsProvider gives the Cast framework its options: a fixed receiver application ID, and
 * ending the receiver app when the session ends. It adds no session providers beyond the default.
 */
package com.ralrizo.mertstreamtv

import android.content.Context

import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

/**
 * CastOptionsProvider - Provides the Cast receiver options for the Google Cast framework.
 */
class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        val builder = CastOptions.Builder()
        builder.setReceiverApplicationId("CC1AD845")
        // With this flag, ending a session from the sender also stops the app running on the
        // receiver.
        builder.setStopReceiverApplicationWhenEndingSession(true)
        return builder.build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Returning null means only the default Cast session provider is used.
        return null
    }
}
