/*
 * Toggles a stream in the kids-mode list, which is stored as JSON in shared preferences. The
 * stream is turned into a RecentItem, then added or removed by id and type under a key built from
 * PrefsHelper.getCanonicalSuffix. After the save, the cache is reset and the UI state is reloaded.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem

class AddKidsRecentAction(
    private val stream: LiveStream,
    private val context: Context,
    private val selectedAccount: List<String>,
    private val categoryRef: MutableState<Account?>,
    private val providerRef: MutableIntState,
    private val kidsModeItems: MutableState<List<RecentItem>>,
) : () -> Unit {
    override fun invoke() {
        // When toRecentItem yields null, nothing is read or written.
        val item = toRecentItem(
            selectedAccount, categoryRef, providerRef, stream,
        ) ?: return
        // Mode 0 is Context.MODE_PRIVATE.
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        val key = "kids_mode_${PrefsHelper.getCanonicalSuffix(context)}"
        val list = PrefsHelper.parseRecentItems(prefs.getString(key, "[]"))
        // Toggle: remove the item if it is already stored, otherwise add it
        if (list.any { it.id == item.id && it.type == item.type })
            // Drops every stored entry with the same id and type, so duplicates are removed
            // together.
            list.removeAll { it.id == item.id && it.type == item.type }
        else list.add(item)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the reload below already sees the new list.
        prefs.edit().putString(key, PrefsHelper.gson.toJson(list)).apply()
        // Reset after the write and before the reload.
        PrefsHelper.kidsModeCache = null
        kidsModeItems.value =
            PrefsHelper.getKidsModeItems(context).toMutableList()
    }
}
