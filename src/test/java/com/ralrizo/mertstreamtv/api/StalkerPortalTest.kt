package com.ralrizo.mertstreamtv.api

import com.ralrizo.mertstreamtv.LoginRequest
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.XtreamApiProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubprovider.ProviderServer

/** A Stalker portal account (a MAC address as user): handshake, genres and the channel list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class)
class StalkerPortalTest {

    private lateinit var server: ProviderServer

    @Before
    fun startServer() {
        server = ProviderServer.start(0)
        RetrofitClient.resetClients()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun handshakeAndChannelList() = runBlocking {
        val mac = "00:1A:79:00:00:01"
        val api = XtreamApiProvider(server.baseUrl() + "/c/", mac).run()
        assertEquals(1, LoginRequest(api, mac, "").run().userInfo?.auth)

        assertEquals(listOf("All", "News", "Sports", "Kids", "Radio Hits", "TÜRKİYE RADYO"), api.getLiveCategories(mac, "").map { it.categoryName })
        val channels = api.getLiveStreams(mac, "", null)
        assertEquals(
            listOf("Stub News 24", "Stub Info", "Stub Sport HD", "Stub Motors", "Stub Kids", "Stub FM", "Harbour Radio", "Stub Radyo"),
            channels.map { it.name }
        )
        assertEquals(listOf(101, 102), api.getLiveStreams(mac, "", "1").map { it.streamId })
    }

    @Test
    fun unknownMacGetsNoHandshake() = runBlocking {
        val mac = "00:1A:79:00:00:99"
        val api = XtreamApiProvider(server.baseUrl() + "/c/", mac).run()
        assertNotEquals(1, LoginRequest(api, mac, "").run().userInfo?.auth)
    }
}
