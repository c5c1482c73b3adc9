package com.ralrizo.mertstreamtv.sportshub

import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.ScreenDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubprovider.ProviderServer

/** The sports hub's match detail and team search, against the stand-ins of the provider and ESPN. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class)
class SportsHubScreensTest {

    private lateinit var provider: ProviderServer
    private var screen: ScreenDriver? = null

    @Before
    fun setUp() {
        provider = ProviderServer.start(0)
        System.setProperty("outside.hosts.base", provider.baseUrl())
    }

    @After
    fun tearDown() {
        screen?.close()
        System.clearProperty("outside.hosts.base")
        provider.stop()
    }

    private fun match(id: String, startMillis: Long, live: Boolean) = HubEvent(
        id = id, home = "Harbour United", away = "River City", homeId = null, awayId = null, homeBadge = null,
        awayBadge = null, homeScore = null, awayScore = null, league = "Stub League", startMillis = startMillis,
        venue = null, sport = "soccer", finished = false, broadcasters = emptyList(), live = live,
    )

    private fun detail(event: HubEvent): ScreenDriver {
        val base = provider.baseUrl().removeSuffix("/")
        return ScreenDriver {
            HubDetail(event, emptyList(), base, "demo", "demo123", { Triple(base, "demo", "demo123") }, {})
        }.also { screen = it }
    }

    @Test
    fun aReminderIsSetForALaterMatchAndAStartedOneSaysWhyNot() {
        val started = detail(match("live1", System.currentTimeMillis() - 30 * 60_000L, live = true))
        started.click("Remind me")
        assertEquals("This programme has already started", ScreenDriver.lastToast())
        assertTrue(started.hasText("Remind me"))
        started.close()

        val later = detail(match("later1", System.currentTimeMillis() + 3 * 3600_000L, live = false))
        later.click("Remind me")
        assertTrue(later.hasText("Reminder set"))
    }

    @Test
    fun searchShowsTheTypedTextAndSaysWhenNoTeamMatches() {
        val search = ScreenDriver { HubSearch(emptyList(), {}, {}) }.also { screen = it }
        search.type(0, "zzz")
        assertTrue(search.waitUntil { search.hasText("No results") })
        assertTrue(search.texts().contains("zzz"))

        search.type(0, "Harbour")
        assertTrue(search.waitUntil { search.hasText("Harbour United") })
        assertFalse(search.hasText("No results"))
    }
}
