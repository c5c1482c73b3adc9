/*
 * Returned from a Compose disposable effect, it unregisters the preferences listener when the
 * effect leaves composition, so no further changes reach it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.SharedPreferences
import androidx.compose.runtime.DisposableEffectResult
import unnamed.StatsForNerdsPrefsListener

class LiveEpgPrefsDisposable(
    private val prefs: SharedPreferences,
    private val listener: StatsForNerdsPrefsListener
) : DisposableEffectResult {
    override fun dispose() {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
