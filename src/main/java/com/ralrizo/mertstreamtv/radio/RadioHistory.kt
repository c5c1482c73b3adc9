/*
 * Reads a scope's radio listening history from a JSON array in shared preferences, and builds
 * scope strings from server URL, user and active profile.
 */
package com.ralrizo.mertstreamtv.radio

import android.content.Context

// Kapsam başına saklanan radyo dinleme geçmişini okur.
object RadioHistory {

    fun getHistory(context: Context, scope: String): List<RadioHistoryItem> {
        return try {
            val prefs = context.getSharedPreferences("demo_player_prefs", Context.MODE_PRIVATE)
            // A missing entry, or any parse failure caught below, gives an empty list.
            val string = prefs.getString("radio_history_v1_${scope.hashCode()}", null) ?: return emptyList()
            val arr = org.json.JSONArray(string)
            val list = mutableListOf<RadioHistoryItem>()
            for (i in 0 until arr.length()) {
                arr.optJSONObject(i)?.let { obj ->
                    val streamId = obj.optInt("id")
                    val name = obj.optString("name")
                    val logo = obj.optString("logo").takeIf { it.isNotBlank() }
                    list.add(RadioHistoryItem(streamId, name, logo))
                }
            }
            list
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * The parts are joined with "|", so each profile gets a separate scope.
     */
    fun historyKey(context: Context, url: String, user: String): String = "$url|$user|${com.ralrizo.mertstreamtv.profiles.ProfileManager.getActiveId(context)}"

    // Puts RadioPlayer's station at the head of its history scope: newest first, one entry per
    // station, at most 20. Without a scope or a station nothing is stored.
    fun save(context: Context) {
        val key = RadioPlayer.history ?: return
        val station = RadioPlayer.currentStation.value ?: return
        val items = listOf(RadioHistoryItem(station.streamId, station.name, station.logo)) +
            getHistory(context, key).filter { it.streamId != station.streamId }
        val array = org.json.JSONArray()
        items.take(20).forEach {
            array.put(org.json.JSONObject().put("id", it.streamId).put("name", it.name).put("logo", it.logo ?: ""))
        }
        context.getSharedPreferences("demo_player_prefs", Context.MODE_PRIVATE).edit()
            .putString("radio_history_v1_${key.hashCode()}", array.toString()).apply()
    }
}
