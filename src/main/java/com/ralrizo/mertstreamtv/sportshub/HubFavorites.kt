/*
 * Stores the favourite teams as one JSON array string under a single SharedPreferences key and
 * reads it back. Each change reloads the stored list, edits a copy, rewrites the whole array and
 * returns the new list, so callers get the saved state without a second read. Blank strings stand
 * for null on write and turn back into null on read.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

object HubFavorites {

    /**
     * Returns an empty list when nothing is stored or the text fails to parse. Entries that are
     * not objects or have no non-blank id are skipped, so a bad entry drops only itself.
     */
    fun loadFavorites(context: Context): List<HubTeam> {
        return try {
            val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            val raw = prefs.getString("sports_hub_favs_v1", null) ?: return emptyList()
            val arr = JSONArray(raw)
            val out = ArrayList<HubTeam>()
            for (i in 0 until arr.length()) {
                val o = arr.optJSONObject(i) ?: continue
                // The name is not checked, so a missing name reads as an empty string.
                val id = o.optString("id").takeIf { it.isNotBlank() } ?: continue
                out.add(
                    HubTeam(
                        id = id,
                        name = o.optString("name"),
                        badge = o.optString("badge").takeIf { it.isNotBlank() },
                        league = o.optString("league").takeIf { it.isNotBlank() },
                        sport = o.optString("sport").takeIf { it.isNotBlank() },
                        color1 = o.optString("c1").takeIf { it.isNotBlank() },
                        color2 = o.optString("c2").takeIf { it.isNotBlank() },
                        leagues = o.optJSONArray("leagues")?.let { a ->
                            (0 until a.length()).map { a.optString(it) }.filter { it.isNotBlank() }
                        } ?: emptyList(),
                        alt = o.optString("alt").takeIf { it.isNotBlank() },
                        espnId = o.optString("espnId").takeIf { it.isNotBlank() },
                        espnPaths = o.optJSONArray("espnPaths")?.let { a ->
                            (0 until a.length()).map { a.optString(it) }.filter { it.isNotBlank() }
                        } ?: emptyList()
                    )
                )
            }
            out
        } catch (e: Exception) {
            // A parse failure hides the whole stored list, and the next upsert or remove
            // overwrites it with what was loaded here.
            emptyList()
        }
    }

    fun upsertFavorite(context: Context, team: HubTeam): ArrayList<HubTeam> {
        val list = ArrayList(loadFavorites(context))
        // Every entry with the same id is replaced in place, keeping the order, and a new id goes
        // to the end. For example, stored [A, B] with B' upserted gives [A, B'], and upserting C
        // gives [A, B, C].
        if (list.any { it.id == team.id }) {
            for (index in list.indices) if (list[index].id == team.id) list[index] = team
        } else list.add(team)
        saveFavorites(context, list)
        return list
    }

    fun removeFavorite(context: Context, teamId: String): ArrayList<HubTeam> {
        // Removing an id that is not stored still rewrites the unchanged list.
        val list = ArrayList(loadFavorites(context).filter { it.id != teamId })
        saveFavorites(context, list)
        return list
    }

    fun saveFavorites(context: Context, list: ArrayList<HubTeam>) {
        val arr = JSONArray()
        list.forEach {
            arr.put(
                JSONObject()
                    .put("id", it.id)
                    .put("name", it.name)
                    .put("badge", it.badge ?: "")
                    .put("league", it.league ?: "")
                    .put("sport", it.sport ?: "")
                    .put("c1", it.color1 ?: "")
                    .put("c2", it.color2 ?: "")
                    .put("leagues", JSONArray(it.leagues))
                    .put("alt", it.alt ?: "")
                    .put("espnId", it.espnId ?: "")
                    .put("espnPaths", JSONArray(it.espnPaths))
            )
        }
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so a loadFavorites call right after sees the new list.
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
            .putString("sports_hub_favs_v1", arr.toString()).apply()
    }
}
