/*
 * Android TV home-screen channel: one preview channel of the app (its id kept under
 * tv_recommendations_channel_id, -1 when unset) holding the recent and favourite items as
 * preview programmes, written through the system TV provider (TvContract). A live programme opens
 * its channel, a movie or series its detail page.
 */
package com.ralrizo.mertstreamtv.utils

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.tv.TvContract
import android.os.Build
import android.util.Log
import com.ralrizo.mertstreamtv.MainActivity
import com.ralrizo.mertstreamtv.PrefsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object TvChannelHelper {
    private const val PREFS = "demo_stream_prefs"
    private const val KEY_CHANNEL_ID = "tv_recommendations_channel_id"
    private const val MAX_PROGRAMS = 20

    fun initializeChannels(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        try {
            writePrograms(context, ensureChannel(context))
        } catch (e: Exception) {
            Log.e("TvChannelHelper", "initializeChannels failed", e)
        }
    }

    suspend fun refreshChannels(context: Context) = withContext(Dispatchers.IO) { initializeChannels(context) }

    private fun launchUri(context: Context): String? =
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.toUri(Intent.URI_INTENT_SCHEME)

    private fun ensureChannel(context: Context): Long {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val stored = prefs.getLong(KEY_CHANNEL_ID, -1L)
        if (stored != -1L) {
            context.contentResolver.query(TvContract.buildChannelUri(stored), null, null, null, null)?.use {
                if (it.moveToFirst()) return stored
            }
        }
        val values = ContentValues().apply {
            put(TvContract.Channels.COLUMN_INPUT_ID, "")
            put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW)
            put(TvContract.Channels.COLUMN_DISPLAY_NAME, context.applicationInfo.loadLabel(context.packageManager).toString())
            put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, launchUri(context))
        }
        val uri = context.contentResolver.insert(TvContract.Channels.CONTENT_URI, values)
            ?: throw IllegalStateException("TV provider refused the channel")
        val id = ContentUris.parseId(uri)
        prefs.edit().putLong(KEY_CHANNEL_ID, id).apply()
        try {
            TvContract.requestChannelBrowsable(context, id)
        } catch (e: Exception) {
            Log.w("TvChannelHelper", "requestChannelBrowsable failed", e)
        }
        return id
    }

    private fun writePrograms(context: Context, channelId: Long) {
        val resolver = context.contentResolver
        resolver.delete(
            TvContract.PreviewPrograms.CONTENT_URI,
            "${TvContract.PreviewPrograms.COLUMN_CHANNEL_ID}=?",
            arrayOf(channelId.toString())
        )
        val items = (PrefsHelper.getHistory(context) + PrefsHelper.getFavorites(context))
            .distinctBy { "${it.id}|${it.type}" }
            .take(MAX_PROGRAMS)
        for (item in items) {
            // A live programme opens its channel: MainActivity takes the route and the channel. A
            // movie or series opens its detail page, with the item's id and type.
            val programUri = if (item.type == "live") {
                Intent(context, MainActivity::class.java)
                    .putExtra("route", "live")
                    .putExtra("channel_id", item.id)
                    .putExtra("category_id", item.categoryId ?: "")
                    .toUri(Intent.URI_INTENT_SCHEME)
            } else {
                Intent(context, MainActivity::class.java)
                    .putExtra("route", "content_detail")
                    .putExtra("channel_id", item.id)
                    .putExtra("type", item.type)
                    .toUri(Intent.URI_INTENT_SCHEME)
            }
            val values = ContentValues().apply {
                put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId)
                put(
                    TvContract.PreviewPrograms.COLUMN_TYPE,
                    when (item.type) {
                        "vod" -> TvContract.PreviewPrograms.TYPE_MOVIE
                        "series" -> TvContract.PreviewPrograms.TYPE_TV_SERIES
                        else -> TvContract.PreviewPrograms.TYPE_CHANNEL
                    }
                )
                put(TvContract.PreviewPrograms.COLUMN_TITLE, item.name)
                if (item.poster.isNotBlank()) put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, item.poster)
                put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, programUri)
                put(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, "${item.type}|${item.id}")
            }
            resolver.insert(TvContract.PreviewPrograms.CONTENT_URI, values)
        }
    }
}
