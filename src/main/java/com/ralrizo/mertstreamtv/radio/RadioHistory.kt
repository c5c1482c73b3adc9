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
}
