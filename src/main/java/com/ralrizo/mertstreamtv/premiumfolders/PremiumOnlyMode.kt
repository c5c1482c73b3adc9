/*
 * Keeps a premium-only flag in private shared preferences and mirrors each write into a Compose
 * state object. clearPremiumOnlyMode calls setPremiumOnlyMode only when isPremiumOnlyModeEnabled
 * reports true.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import android.content.Context

import androidx.compose.runtime.mutableStateOf

object PremiumOnlyMode {

    private const val KEY_PREMIUM_ONLY_MODE = "premiumOnlyMode"

    private val _premiumOnlyModeState = mutableStateOf(false)

    
    private var hasLoadedPreference: Boolean = false
    
    private var lastPreferenceChangeTime: Long = 0

    fun isPremiumOnlyModeEnabled(context: Context): Boolean {
        // Premium-only mode is always reported as disabled
        return false
    }

    fun setPremiumOnlyMode(context: Context, enabled: Boolean) {
        // apply queues the preference write in the background, so the Compose state below is
        // updated before the value has necessarily reached storage.
        context.getSharedPreferences("example_stream_prefs", Context.MODE_PRIVATE).edit().putBoolean(KEY_PREMIUM_ONLY_MODE, enabled).apply()
        // Update Compose state immediately - composables will automatically recompose
        _premiumOnlyModeState.value = enabled
        hasLoadedPreference = true
    }

    fun clearPremiumOnlyMode(context: Context) {
        if (isPremiumOnlyModeEnabled(context)) {
            setPremiumOnlyMode(context, false)
        }
    }

    fun refreshPremiumOnlyMode(context: Context) {
    }
}
