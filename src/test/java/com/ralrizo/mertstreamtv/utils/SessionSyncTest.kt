package com.ralrizo.mertstreamtv.utils

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Looper
import android.provider.Settings
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.model.RecentItem
import java.net.InetAddress
import java.net.Socket
import java.net.SocketTimeoutException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNsdManager

/** Two sync managers of the app on this machine find each other and exchange what they play. */
@RunWith(RobolectricTestRunner::class)
class SessionSyncTest {
    private val app: MertStreamApp get() = RuntimeEnvironment.getApplication() as MertStreamApp

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun peersExchangeState() {
        val tv = MertStreamApp.sessionSyncManager
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "second-device")
        val other = SessionSyncManager(app)
        other.start()
        waitFor("both servers") { tv.deviceState.port != 0 && other.deviceState.port != 0 }

        // Discovery: the second device finds the TV's service and resolves it to this machine
        val nsd = Shadow.extract<ShadowNsdManager>(app.getSystemService(Context.NSD_SERVICE) as NsdManager)
        val found = NsdServiceInfo().apply {
            serviceName = "tv-peer"; serviceType = "_mertstream_sync._tcp."
            host = InetAddress.getLoopbackAddress(); port = tv.deviceState.port
        }
        nsd.getDiscoveryListeners("_mertstream_sync._tcp.")!!.last().onServiceFound(found)
        nsd.getResolveListeners(found)!!.forEach { it.onServiceResolved(found) }
        waitFor("tv sees the second device") { tv.remoteStates.containsKey("second-device") }

        tv.updateState(RecentItem("55", "Match Channel", "", "live"), true, 42_000L)
        waitFor("second device sees the tv playing") {
            other.remoteStates.values.any { it.currentItem?.name == "Match Channel" }
        }
        val seen = other.remoteStates.values.first { it.currentItem != null }
        assertTrue(seen.isPlaying)
        assertEquals(42_000L, seen.position)
    }

    /** Sends one line to [port] from this machine and waits until the manager has handled it (it then closes the connection). */
    private fun send(port: Int, line: String) = Socket(InetAddress.getLoopbackAddress(), port).use {
        it.getOutputStream().write("$line\n".toByteArray())
        it.soTimeout = 20
        waitFor("the line handled") { try { it.getInputStream().read() == -1 } catch (e: SocketTimeoutException) { false } }
    }

    @Test
    fun commandFromPeerReachesListener() {
        val tv = MertStreamApp.sessionSyncManager
        waitFor("server") { tv.deviceState.port != 0 }
        var received: String? = null
        tv.commandListener = { cmd, _ -> received = cmd }
        // the peer found the tv and sent its state first, as every device of the session does on discovery
        send(tv.deviceState.port, "{\"type\":\"STATE_UPDATE\",\"state\":{\"deviceId\":\"phone\",\"deviceName\":\"Phone\",\"isTv\":false}}")
        send(tv.deviceState.port, "{\"type\":\"COMMAND\",\"command\":\"pause\"}")
        assertEquals("pause", received)
    }

    @Test
    fun commandFromAHostThatSentNoStateIsIgnored() {
        val tv = MertStreamApp.sessionSyncManager
        waitFor("server") { tv.deviceState.port != 0 }
        var received: String? = null
        tv.commandListener = { cmd, _ -> received = cmd }
        send(tv.deviceState.port, "{\"type\":\"COMMAND\",\"command\":\"pause\"}")
        assertNull(received)
    }
}
