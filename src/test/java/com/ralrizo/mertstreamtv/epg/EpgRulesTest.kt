package com.ralrizo.mertstreamtv.epg

import android.content.Context
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The XMLTV rules (user EPG URL, gzip, zones, hour shift) and the channel lock rules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class)
class EpgRulesTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer
    private var body = ByteArray(0)

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/guide.xml.gz") { ex ->
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        EpgManager.programsByChannel.clear()
        EpgManager.lastFetchTimes.clear()
    }

    @After
    fun stop() {
        server.stop(0)
        EpgManager.programsByChannel.clear()
        EpgManager.lastFetchTimes.clear()
    }

    private fun gzip(text: String): ByteArray =
        ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(text.toByteArray()) } }.toByteArray()

    @Test
    fun userEpgUrlIsUnzippedReadWithItsZonesAndShifted() {
        body = gzip(
            """<?xml version="1.0" encoding="UTF-8"?>
            <tv>
              <channel id="news.x"><display-name>News X</display-name></channel>
              <programme start="20260101100000 +0200" stop="20260101110000 +0200" channel="news.x"><title>Early Show</title><desc>First</desc></programme>
              <programme start="20260101090000 +0000" stop="20260101100000 +0000" channel="news.x"><title>Late Show</title></programme>
            </tv>"""
        )
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
            .putString("custom_epg_url", "http://127.0.0.1:${server.address.port}/guide.xml.gz").commit()
        PrefsHelper.setEpgTimeShiftHours(context, 1)

        runBlocking { EpgManager.loadXmltv(context, "http://provider.invalid", "demo", "demo123") }

        val programs = EpgManager.findPrograms(LiveStream(epgChannelId = "NEWS.X"))
        val hour = 3_600_000L
        val early = programs.single { it.title == "Early Show" }
        val late = programs.single { it.title == "Late Show" }
        // 10:00 at +02:00 is 08:00 UTC, an hour before the other one; both are moved an hour on
        assertEquals(late.startMillis - hour, early.startMillis)
        assertEquals(1767254400000L + hour, early.startMillis)
        assertEquals(hour, early.endMillis - early.startMillis)
        assertEquals("First", early.description)
    }

    @Test
    fun aPlainFourLetterTitleIsShownAsItIsAndABase64OneDecoded() {
        assertEquals("News", EpgManager.decodeIfBase64("News"))
        assertEquals("News", EpgManager.decodeIfBase64("TmV3cw=="))
    }

    @Test
    fun channelLockNeedsAPasswordAndALockedCategoryOrFavourite() {
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        PrefsHelper.setLockedIds(context, "live", setOf("1"), null)
        assertFalse(PrefsHelper.isChannelLocked(context, "101", "1"))

        prefs.edit().putString("parent_pass", "1234").commit()
        assertTrue(PrefsHelper.isChannelLocked(context, "101", "1"))
        assertFalse(PrefsHelper.isChannelLocked(context, "201", "2"))

        prefs.edit().putStringSet("locked_favs_${PrefsHelper.getCanonicalSuffix(context)}", setOf("201")).commit()
        assertTrue(PrefsHelper.isChannelLocked(context, "201", "2"))

        prefs.edit().putBoolean("parent_lock_enabled", false).commit()
        assertFalse(PrefsHelper.isChannelLocked(context, "101", "1"))
        assertFalse(PrefsHelper.isParentPassword(context, null))
    }
}
