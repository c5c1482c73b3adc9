package com.ralrizo.mertstreamtv.sportshub

import androidx.test.core.app.ApplicationProvider
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.api.XtreamApi
import com.ralrizo.mertstreamtv.sports.SportsMatch
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubprovider.ProviderServer

/** Finding the live channels that carry a match, against the stub provider's channel list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class)
class HubChannelsTest {

    private lateinit var server: ProviderServer
    private lateinit var api: () -> XtreamApi
    private val context get() = ApplicationProvider.getApplicationContext<MertStreamApp>()

    @Before
    fun startServer() {
        server = ProviderServer.start(0)
        RetrofitClient.resetClients()
        val url = server.baseUrl()
        api = { RetrofitClient.createApi(url, "demo") }
    }

    @After
    fun stopServer() {
        server.stop()
    }

    private fun event(id: String, broadcasters: List<String>) = HubEvent(
        id = id, home = "Harbour United", away = "River City", homeId = null, awayId = null,
        homeBadge = null, awayBadge = null, homeScore = null, awayScore = null, league = "Stub League",
        startMillis = 0L, venue = null, sport = "football", finished = false, broadcasters = broadcasters,
    )

    @Test
    fun broadcasterNameFindsTheChannelIgnoringQualityWords() = runBlocking {
        val found = HubChannels.matches(listOf("Stub Sport"), listOf("Harbour United"), context, api, "demo", "demo123")
        assertEquals(listOf("Stub Sport HD"), found.map { it.name })
    }

    @Test
    fun unknownBroadcasterAndTeamWithoutTvChannelFindNothing() = runBlocking {
        val found = HubChannels.matches(listOf("Other Network"), listOf("Stub Motors"), context, api, "demo", "demo123")
        assertTrue(found.isEmpty())
    }

    @Test
    fun countsPerEventForTheGuide() = runBlocking {
        val counts = HubChannels.counts(
            context, api, "demo", "demo123",
            listOf(event("srv_1", listOf("Stub Sport HD", "Stub Motors")), event("srv_2", listOf("Elsewhere TV")), event("srv_3", emptyList())),
        )
        assertEquals(mapOf("srv_1" to 2, "srv_2" to 0, "srv_3" to 0), counts)
    }

    @Test
    fun guideMatchIsFoundByLooseTeamNamesInEitherOrderNearKickoff() {
        val kickoff = Instant.parse("2026-03-01T20:00:00Z").toEpochMilli()
        val guide = listOf(
            SportsMatch("9", "football", "Premier League", "Manchester United FC", "Harbour United", utcTime = "2026-03-01T20:00:00Z", broadcasters = listOf("Stub Sport HD")),
        )
        val espn = event("espn_1", emptyList()).copy(home = "Harbour United", away = "Man United")
        assertEquals("9", SportsHubService.findMatchFor(espn.copy(startMillis = kickoff + 3_600_000L), guide)?.id)
        assertNull(SportsHubService.findMatchFor(espn.copy(startMillis = kickoff + 7 * 3_600_000L), guide))
    }

    @Test
    fun leagueFallbackBroadcastersWhenTheMatchNamesNone() {
        assertEquals("S Sport", SportsHubService.broadcastersFor("UEFA Champions League", "football").first())
        assertEquals(listOf("S Sport", "beIN Sports", "NBA TV"), SportsHubService.broadcastersFor("Turkish Basketball League", "basketball"))
    }
}
