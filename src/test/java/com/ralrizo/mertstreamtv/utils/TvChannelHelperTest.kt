package com.ralrizo.mertstreamtv.utils

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.media.tv.TvContract
import android.net.Uri
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.TvChannelInitReceiver
import com.ralrizo.mertstreamtv.model.RecentItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** In-memory stand-in for the system TV provider (channels and preview programmes only). */
class MemoryTvProvider : ContentProvider() {
    val channels = LinkedHashMap<Long, ContentValues>()
    val programs = LinkedHashMap<Long, ContentValues>()
    private var nextId = 1L

    private fun table(uri: Uri) = if (uri.pathSegments[0] == "channel") channels else programs

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = nextId++
        table(uri)[id] = ContentValues(values)
        return ContentUris.withAppendedId(uri, id)
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val rows = table(uri).filterKeys { uri.pathSegments.size < 2 || it == ContentUris.parseId(uri) }
        val cursor = MatrixCursor(arrayOf("_id"))
        rows.keys.forEach { cursor.addRow(arrayOf<Any>(it)) }
        return cursor
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        val t = table(uri)
        val gone = t.filterValues { args == null || it.getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID).toString() == args[0] }.keys
        gone.forEach { t.remove(it) }
        return gone.size
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvChannelHelperTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var provider: MemoryTvProvider

    @Before
    fun setUp() {
        provider = Robolectric.setupContentProvider(MemoryTvProvider::class.java, TvContract.AUTHORITY)
    }

    @Test
    fun launcherInitializationCreatesChannelWithRecentItems() {
        PrefsHelper.addToHistory(context, RecentItem("101", "Haber Kanali", "http://127.0.0.1/logo.png", "live"), null)
        PrefsHelper.addToHistory(context, RecentItem("7", "Some Film", "", "vod"), null)

        TvChannelInitReceiver().onReceive(context, Intent("android.media.tv.action.INITIALIZE_PROGRAMS"))

        assertEquals(1, provider.channels.size)
        val (channelId, channel) = provider.channels.entries.first().toPair()
        assertEquals(TvContract.Channels.TYPE_PREVIEW, channel.getAsString(TvContract.Channels.COLUMN_TYPE))
        assertEquals(channelId, context.getSharedPreferences("demo_stream_prefs", Context.MODE_PRIVATE).getLong("tv_recommendations_channel_id", -1))
        val titles = provider.programs.values.map { it.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE) }
        assertEquals(listOf("Some Film", "Haber Kanali"), titles)
        assertEquals(
            TvContract.PreviewPrograms.TYPE_MOVIE,
            provider.programs.values.first().getAsInteger(TvContract.PreviewPrograms.COLUMN_TYPE)
        )
    }

    @Test
    fun refreshKeepsTheChannelAndReplacesProgrammes() {
        PrefsHelper.addToHistory(context, RecentItem("7", "Some Film", "", "vod"), null)
        TvChannelHelper.initializeChannels(context)
        PrefsHelper.addToHistory(context, RecentItem("8", "Other Film", "", "vod"), null)
        runBlocking { TvChannelHelper.refreshChannels(context) }

        assertEquals(1, provider.channels.size)
        assertEquals(listOf("Other Film", "Some Film"), provider.programs.values.map { it.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE) })
    }
}
