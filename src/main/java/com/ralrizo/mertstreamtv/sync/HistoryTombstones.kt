/*
 * Reconciles synced watch-history entries with their tombstones. Tombstone keys from local storage
 * and from remoteData are merged into one map per key, keeping the newest timestamp for each item.
 * Then every matching history entry has its tombstoned items filtered out. remoteData is changed
 * in place through the caller's keyOf, valueOf and factory functions.
 */
package com.ralrizo.mertstreamtv.sync

import org.json.JSONArray
import org.json.JSONObject

/**
 * Merges history tombstones (local and remote "history_deleted*" entries) and removes
 * tombstoned items from the matching "history*" entries.
 */
internal object HistoryTombstones {
    fun merge(
        remoteData: ArrayList<Any?>,
        localDeleted: LinkedHashMap<String, String>,
        keyOf: (Any?) -> String,
        valueOf: (Any?) -> Any?,
        factory: (String, String) -> Any?
    ) {
        val tombKeys = HashSet(localDeleted.keys)
        for (remote in remoteData) {
            if (keyOf(remote).startsWith("history_deleted")) {
                tombKeys.add(keyOf(remote))
            }
        }
        // With no tombstone keys on either side, nothing changes, and history entries are not
        // filtered.
        if (tombKeys.isEmpty()) return

        val mergedDeletedByKey = HashMap<String, String>()
        for (key in tombKeys) {
            val remoteVal = remoteData.firstOrNull { keyOf(it) == key }
                ?.let { valueOf(it) as? String }

            // Keep the newest timestamp per tombstone key
            val merged = parseLongMap(localDeleted[key])
            for ((k, ts) in parseLongMap(remoteVal)) {
                // A missing local timestamp counts as 0, so the later time wins: local 100 against
                // remote 250 keeps 250.
                if ((merged[k] ?: 0L) < ts) {
                    merged[k] = ts
                }
            }

            val trimmed = JSONObject().apply {
                // Only the 300 newest item keys survive per tombstone entry, so older deletions
                // stop filtering history.
                merged.entries.sortedByDescending { it.value }.take(300)
                    .forEach { (k, ts) -> put(k, ts) }
            }
            mergedDeletedByKey[key] = trimmed.toString()
        }

        // Stale tombstone entries are replaced by the merged ones, which are appended at the end;
        // the loop below skips them.
        remoteData.removeAll { keyOf(it).startsWith("history_deleted") }
        mergedDeletedByKey.forEach { (k, v) -> remoteData.add(factory(k, v)) }

        for (i in remoteData.indices) {
            val key = keyOf(remoteData[i])
            if (key != "history" && !key.startsWith("history_")) continue
            if (key.startsWith("history_deleted")) continue

            // For example, "history_movies" pairs with "history_deleted_movies".
            val delKey = if (key == "history") {
                "history_deleted"
            } else {
                "history_deleted_" + key.removePrefix("history_")
            }
            val delJson = mergedDeletedByKey[delKey]
            val remoteJson = valueOf(remoteData[i]) as? String
            if (remoteJson == null || delJson == null) continue

            var result: String = remoteJson
            val tombstones = parseLongMap(delJson)
            if (tombstones.isNotEmpty()) {
                try {
                    val arr = JSONArray(remoteJson)
                    val filtered = JSONArray()
                    for (j in 0 until arr.length()) {
                        val item = arr.optJSONObject(j) ?: continue
                        // Tombstone keys must take the form "type|id" to match an item.
                        val itemKey = "${item.optString("type")}|${item.optString("id")}"
                        if (itemKey !in tombstones) {
                            filtered.put(item)
                        }
                    }
                    result = filtered.toString()
                } catch (_: Exception) {}
            }
            remoteData[i] = factory(key, result)
        }
    }

    /**
     * merge for a typed backup list whose entries are rebuilt from themselves: only tombstone and
     * history keys present in [incoming] are replaced.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> mergeIncomingMaxAwareWithBackupDayFilter(
        incoming: ArrayList<T>,
        localDeleted: Map<String, String>,
        keyOf: (T) -> String,
        valueOf: (T) -> Any?,
        factory: (T, String) -> T
    ) {
        val byKey = incoming.associateBy(keyOf)
        val work = ArrayList<Any?>(incoming)
        merge(work, LinkedHashMap(localDeleted), { if (it == null) "" else keyOf(it as T) }, { it?.let { v -> valueOf(v as T) } }) { k, v ->
            byKey[k]?.let { factory(it, v) }
        }
        incoming.clear()
        work.forEach { if (it != null) incoming.add(it as T) }
    }

    fun parseLongMap(json: String?): LinkedHashMap<String, Long> {
        val out = LinkedHashMap<String, Long>()
        try {
            // Null or malformed JSON yields an empty map, and optLong reads non-numeric values as
            // 0.
            val o = JSONObject(json ?: "{}")
            val it = o.keys()
            while (it.hasNext()) {
                val k = it.next()
                out[k] = o.optLong(k)
            }
        } catch (_: Exception) {}
        return out
    }
}
