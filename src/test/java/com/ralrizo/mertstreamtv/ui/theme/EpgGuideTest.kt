package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.mutableStateOf
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.epg.EpgManager
import com.ralrizo.mertstreamtv.epg.EpgReminderManager
import com.ralrizo.mertstreamtv.model.LiveStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The guide through the route epg_guide, with the callbacks shaped as ScreenRouteContent
 * passes them, against the stub provider's XMLTV guide (demo/demo123).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class, qualifiers = "w1280dp-h720dp-land")
class EpgGuideTest : LiveTestBase() {
    @Test
    fun epgGuideShowsTheXmltvGuideAndOpensAChannel() {
        val played = mutableStateOf<Pair<Int, String>?>(null)
        val screen = screen { EpgGuideScreen(base, "demo", "demo123", {}, { id, name, _ -> played.value = id to name }) }
        assertTrue(screen.texts().toString(), screen.waitUntil { screen.hasText("Stub News 24") && programmes.any { screen.hasText(it) } })
        screen.click("Stub News 24")
        assertEquals(101 to "Stub News 24", played.value)
    }

    @Test
    fun epgGuideSetsAReminderForALaterProgramme() {
        val screen = screen { EpgGuideScreen(base, "demo", "demo123", {}, { _, _, _ -> }) }
        assertTrue(screen.texts().toString(), screen.waitUntil { screen.hasText("Stub News 24") && programmes.any { screen.hasText(it) } })
        val now = System.currentTimeMillis()
        val next = EpgManager.findPrograms(LiveStream(streamId = 101, epgChannelId = "news24.stub", name = "Stub News 24"))
            .filter { it.startMillis > now }
            .minBy { it.startMillis }
        screen.click(next.title)
        screen.click(context.getString(R.string.program_detail_add_reminder))
        assertTrue(EpgReminderManager.hasReminder(context, next, "Stub News 24"))
        assertTrue(screen.hasText(context.getString(R.string.program_detail_reminder_added)))
    }
}
