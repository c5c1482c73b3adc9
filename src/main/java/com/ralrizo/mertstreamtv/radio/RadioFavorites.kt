/*
 * Reads an account's favorite radio stream IDs from a preferences string set keyed by the account
 * key's hash; non-numeric entries are dropped.
 */
package com.ralrizo.mertstreamtv.radio

import android.content.Context

// Hesap başına favori radyo kimliklerini okur.
object RadioFavorites {

    fun getFavorites(context: Context, accountKey: String): Set<Int> {
        val prefs = context.getSharedPreferences("demo_player_prefs", Context.MODE_PRIVATE)
        val str = prefs.getStringSet("radio_favorites_${accountKey.hashCode()}", emptySet()) ?: emptySet()
        return str.mapNotNull { it.toIntOrNull() }.toSet()
    }
}
