package com.ralrizo.mertstreamtv.subtitles

import android.app.Application
import android.content.Context
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.mutableStateOf
import com.ralrizo.mertstreamtv.ScreenDriver
import com.ralrizo.mertstreamtv.ui.theme.TraktAccountItem
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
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
import stubprovider.ProviderServer

/** The Trakt client's sign-in outcomes and episode scrobbles, against the provider's Trakt stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TraktClientTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var provider: ProviderServer

    @Before
    fun start() {
        provider = ProviderServer.start(0)
        System.setProperty("outside.hosts.base", provider.baseUrl())
    }

    @After
    fun stop() {
        System.clearProperty("outside.hosts.base")
        provider.stop()
    }

    /** The code entered on trakt.tv/activate by a catalog user, allowed or denied. */
    private fun activate(userCode: String, deny: Boolean = false) = ScreenDriver.postForm(
        provider.baseUrl() + "/trakt.tv/activate",
        listOf("code" to userCode, "login" to "demo", "password" to "demo123") + if (deny) listOf("deny" to "1") else emptyList()
    )

    @Test
    fun episodeScrobbleNamesTheShowSeasonAndNumber() = runBlocking {
        val code = TraktClient.requestDeviceCode().getOrThrow()
        assertEquals(TraktClient.Poll.Pending, TraktClient.pollToken(context, code.code))
        activate(code.userCode)
        assertEquals(TraktClient.Poll.Done("demo"), TraktClient.pollToken(context, code.code))
        assertTrue(TraktClient.isLoggedIn(context))

        assertTrue(TraktClient.scrobble(context, "stop", "Harbour Town", null, 2, 1, 100.0))
        val (action, body) = provider.traktScrobbles().single().split(" ", limit = 2)
        assertEquals("stop", action)
        val sent = JSONObject(body)
        assertEquals("Harbour Town", sent.getJSONObject("show").getString("title"))
        assertEquals(2, sent.getJSONObject("episode").getInt("season"))
        assertEquals(1, sent.getJSONObject("episode").getInt("number"))
    }

    @Test
    fun connectRowWhenSignedOutShowsTheDeviceCode() {
        val screen = ScreenDriver {
            LazyColumn { item { TraktAccountItem(context, mutableStateOf(false), mutableStateOf<String?>(null)) } }
        }
        screen.click("Connect Trakt")
        assertTrue(screen.waitUntil { screen.texts().any { Regex("[A-Z0-9]{8}").matches(it) } })
        screen.close()
    }

    @Test
    fun deniedAndUnknownCodesEndThePoll() = runBlocking {
        val code = TraktClient.requestDeviceCode().getOrThrow()
        activate(code.userCode, deny = true)
        assertEquals(TraktClient.Poll.Denied, TraktClient.pollToken(context, code.code))
        assertEquals(TraktClient.Poll.Expired, TraktClient.pollToken(context, "unknown"))
        assertFalse(TraktClient.scrobble(context, "start", "Dune", 2021, null, null, 1.0))
    }
}
