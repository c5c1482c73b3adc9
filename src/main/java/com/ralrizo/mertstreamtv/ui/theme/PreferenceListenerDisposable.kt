/*
 * Unregisters the stats preference listener from SharedPreferences when its Compose effect leaves,
 * so preference changes no longer reach it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.SharedPreferences
import androidx.compose.runtime.DisposableEffectResult
import unnamed.StatsForNerdsPrefsListener

internal class PreferenceListenerDisposable(
    private val preferences: SharedPreferences,
    private val preferenceListener: StatsForNerdsPrefsListener
) : DisposableEffectResult {
    override fun dispose() {
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
    }
}
