package com.ralrizo.mertstreamtv.ratings

import android.content.Context
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubprovider.ProviderServer

/** The detail screen's scores: TMDb search and external ids, then the IMDb rating from Cinemeta, through the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class RatingsServiceTest {
    private lateinit var server: ProviderServer

    @Before
    fun start() {
        server = ProviderServer.start(0)
        System.setProperty("outside.hosts.base", server.baseUrl())
    }

    @After
    fun stop() {
        System.clearProperty("outside.hosts.base")
        server.stop()
    }

    @Test
    fun scoresOfALibraryMovie() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        assertEquals(RatingsService.Ratings(7.3, 7.1), RatingsService.fetch(context, "movie", "EN - Night Runner (2019)"))
        assertEquals(RatingsService.Ratings(8.4, 8.2), RatingsService.fetch(context, "series", "Harbour Town"))
    }
}
