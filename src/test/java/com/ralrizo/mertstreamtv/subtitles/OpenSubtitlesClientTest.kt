package com.ralrizo.mertstreamtv.subtitles

import android.app.Application
import android.content.Context
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubprovider.ProviderServer

/** The OpenSubtitles client's refusals and episode search, against the provider's OpenSubtitles stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OpenSubtitlesClientTest {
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

    @Test
    fun episodeIsSearchedBySeasonEpisodeAndLanguage() = runBlocking {
        val found = OpenSubtitlesClient.search(context, null, 2, 2, "Harbour Town", "tr")
        assertEquals(listOf("Harbour.Town.The.Lighthouse.S02E02.1080p.WEB" to "tr"), (found as OpenSubtitlesClient.Outcome.Ok).value.map { it.release to it.language })
    }

    @Test
    fun wrongPasswordAndMissingTokenFail() = runBlocking {
        assertEquals(OpenSubtitlesClient.Outcome.Fail(401, "Invalid username/password"), OpenSubtitlesClient.login(context, "demo", "wrong"))
        assertEquals(401, (OpenSubtitlesClient.download(context, 10010) as OpenSubtitlesClient.Outcome.Fail).code)
    }
}
