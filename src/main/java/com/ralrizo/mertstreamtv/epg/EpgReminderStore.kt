package com.ralrizo.mertstreamtv.epg

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Reminders kept in their own preferences file, one JSON list; entries whose programme has ended are dropped on read. */
object EpgReminderStore {
    private const val PREFS = "epg_reminders"
    private const val KEY = "entries"
    private val gson = Gson()

    private fun read(context: Context): List<EpgReminderEntry> {
        val json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null) ?: return emptyList()
        return try {
            gson.fromJson<List<EpgReminderEntry>>(json, object : TypeToken<List<EpgReminderEntry>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    private fun write(context: Context, entries: List<EpgReminderEntry>) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, gson.toJson(entries)).apply()
    }

    fun getAll(context: Context): List<EpgReminderEntry> {
        val now = System.currentTimeMillis()
        return read(context).filter { it.endMillis > now }.sortedBy { it.startMillis }
    }

    fun find(context: Context, channelId: String, startMillis: Long): EpgReminderEntry? =
        read(context).firstOrNull { it.channelId == channelId && it.startMillis == startMillis }

    fun add(context: Context, entry: EpgReminderEntry) {
        write(context, getAll(context).filterNot { it.channelId == entry.channelId && it.startMillis == entry.startMillis } + entry)
    }

    fun remove(context: Context, channelId: String, startMillis: Long) {
        write(context, read(context).filterNot { it.channelId == channelId && it.startMillis == startMillis })
    }
}
