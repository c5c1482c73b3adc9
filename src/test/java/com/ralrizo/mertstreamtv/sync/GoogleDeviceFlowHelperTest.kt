package com.ralrizo.mertstreamtv.sync

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import stubprovider.ProviderServer

/** Device sign-in for Drive, refused or given up, against the provider's Google stand-in (polling every second). */
class GoogleDeviceFlowHelperTest {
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
    fun refusalAndCancelStopPolling() = runBlocking {
        val dc = GoogleDeviceFlowHelper.requestDeviceCode()!!
        assertEquals(GoogleDeviceFlowHelper.PollResult.Cancelled, GoogleDeviceFlowHelper.pollUntilComplete(dc.deviceCode, 1, 60) { false })
        // the user refuses the code on www.google.com/device
        val page = URL(provider.baseUrl() + "/www.google.com/device").openConnection() as HttpURLConnection
        page.requestMethod = "POST"
        page.doOutput = true
        page.outputStream.use { it.write("code=${dc.userCode}&login=demo&password=demo123&deny=1".toByteArray()) }
        assertEquals(200, page.responseCode)
        assertEquals(GoogleDeviceFlowHelper.PollResult.Denied, GoogleDeviceFlowHelper.pollUntilComplete(dc.deviceCode, 1, 60) { true })
    }
}
