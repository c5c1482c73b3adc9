package com.ralrizo.mertstreamtv.sync

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** Device sign-in for Drive against a local OAuth stand-in (polling interval 1 s). */
class GoogleDeviceFlowHelperTest {
    private lateinit var server: HttpServer
    private val tokenReplies = ArrayDeque<Pair<Int, String>>()

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            val form = ex.requestBody.readBytes().decodeToString()
            val (code, reply) = when (ex.requestURI.path) {
                "/device/code" -> 200 to """{"device_code":"dc-1","user_code":"WXYZ-1234","verification_url":"https://www.google.com/device","expires_in":60,"interval":1}"""
                "/token" -> if ("device_code=dc-1" in form) tokenReplies.removeFirst() else 400 to """{"error":"invalid_grant"}"""
                else -> 404 to "{}"
            }
            val bytes = reply.toByteArray()
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        GoogleDeviceFlowHelper.baseUrl = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun codeThenTokenAfterApproval() = runBlocking {
        tokenReplies.add(428 to """{"error":"authorization_pending"}""")
        tokenReplies.add(200 to """{"access_token":"ya29.token","expires_in":3599}""")
        val dc = GoogleDeviceFlowHelper.requestDeviceCode()!!
        assertEquals("WXYZ-1234", dc.userCode)
        val result = GoogleDeviceFlowHelper.pollUntilComplete(dc.deviceCode, dc.intervalSeconds, dc.expiresInSeconds) { true }
        assertEquals(GoogleDeviceFlowHelper.PollResult.Success("ya29.token"), result)
    }

    @Test
    fun refusalAndCancelStopPolling() = runBlocking {
        tokenReplies.add(403 to """{"error":"access_denied"}""")
        assertEquals(GoogleDeviceFlowHelper.PollResult.Denied, GoogleDeviceFlowHelper.pollUntilComplete("dc-1", 1, 60) { true })
        assertEquals(GoogleDeviceFlowHelper.PollResult.Cancelled, GoogleDeviceFlowHelper.pollUntilComplete("dc-1", 1, 60) { false })
    }
}
