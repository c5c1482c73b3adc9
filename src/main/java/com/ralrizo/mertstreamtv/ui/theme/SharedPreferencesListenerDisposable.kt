/*
 * Registers the stats preference listener while this composable is present and unregisters it on
 * disposal.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import unnamed.StatsForNerdsPrefsListener

@Composable
private fun SharedPreferencesListenerDisposable(
    preferences: SharedPreferences,
    listener: StatsForNerdsPrefsListener,
) {
    // Both are keys, so swapping either one unregisters the old listener before the new one is
    // registered.
    DisposableEffect(preferences, listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener)
        onDispose {
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
