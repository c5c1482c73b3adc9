package com.ralrizo.mertstreamtv.api

import androidx.compose.runtime.mutableStateOf
import com.ralrizo.mertstreamtv.LoginRequest
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.XtreamApiProvider
import com.ralrizo.mertstreamtv.loadTypeApi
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

/** Xtream login and listings against the stub provider, through the clients the login code builds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class)
class XtreamLoginTest {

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
    fun loginWithRightPasswordIsAuthorised() = runBlocking {
        val api = XtreamApiProvider(server.baseUrl(), "demo").run()
        val response = LoginRequest(api, "demo", "demo123").run()
        assertEquals(1, response.userInfo?.auth)
        assertEquals("2", response.userInfo?.maxConnections)
    }

    @Test
    fun loginWithWrongPasswordIsRefused() = runBlocking {
        val api = XtreamApiProvider(server.baseUrl(), "demo").run()
        val response = LoginRequest(api, "demo", "wrong").run()
        assertNotEquals(1, response.userInfo?.auth)
    }

    @Test
    fun categoriesAndStreamsOfACategory() = runBlocking {
        val api = loadTypeApi(mutableStateOf(Triple(server.baseUrl() + "/", "demo", "demo123")))
        val categories = api.getLiveCategories("demo", "demo123")
        assertEquals(listOf("News", "Sports", "Kids", "Radio Hits", "TÜRKİYE RADYO"), categories.map { it.categoryName })
        val sports = categories.first { it.categoryName == "Sports" }
        val streams = api.getLiveStreams("demo", "demo123", sports.categoryId)
        assertEquals(listOf("Stub Sport HD", "Stub Motors"), streams.map { it.name })
        assertEquals(listOf(sports.categoryId, sports.categoryId), streams.map { it.categoryId })
    }
}
