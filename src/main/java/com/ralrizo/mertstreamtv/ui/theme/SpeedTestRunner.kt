/*
 * Measures connection quality for a stream server and writes each result into Compose state
 * holders that the caller observes. Three HEAD requests to the server root give an average ping. A
 * 2 MiB download from a public speed endpoint, with a second endpoint as fallback, gives Mbps that
 * update live while bytes arrive. Progress goes to 0.2 after the ping and to 1 at the end, and a
 * quality label is picked from the final speed. The connections block, so the calling dispatcher
 * must allow network I/O.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.sportshub.HubHttp
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

internal suspend fun runSpeedTest(
    serverUrl: String,
    appContext: Context,
    pingMs: MutableLongState,
    pingLabel: MutableState<String?>,
    progress: MutableFloatState,
    speedMbps: MutableFloatState,
    speedLabel: MutableState<String?>,
    errorMsg: MutableState<String?>,
    resultLabel: MutableState<String?>,
    testRunning: MutableState<Boolean>,
) {
    try {
        var target = serverUrl
        // Bare hosts such as "example.com" get an http scheme; anything already starting with
        // "http", https included, is kept as is.
        if (!target.startsWith("http")) target = "http://$target"
        val baseUrl = try { val u = URL(target); URL(u.protocol, u.host, u.port, "") } catch (e: Exception) { URL(target) }

        var successfulPings = 0
        var totalPingTime = 0L

        repeat(3) {
            val start = System.currentTimeMillis()
            var pingConn: HttpURLConnection? = null
            try {
                pingConn = baseUrl.openConnection() as HttpURLConnection
                pingConn.requestMethod = "HEAD"
                pingConn.connectTimeout = 2500
                pingConn.readTimeout = 2500
                pingConn.connect()
                // Reading the response code waits for the reply, so the timed span covers the full
                // round trip and not just the connect.
                pingConn.responseCode

                totalPingTime += (System.currentTimeMillis() - start)
                successfulPings++
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                pingConn?.disconnect()
            }
            delay(100)
        }

        if (successfulPings > 0) {
            // Failed attempts are left out of the average: 120 ms and 80 ms with one failure gives
            // 100 ms.
            pingMs.longValue = totalPingTime / successfulPings
            pingLabel.value = "${pingMs.longValue} ms"
        } else {
            pingLabel.value = AppStrings.getLocalizedString(appContext, R.string.ping_failed)
        }

        progress.floatValue = 0.2f

        val testSize = 2 * 1024 * 1024
        var downloadOk = false
        try {
            val urlStr = HubHttp.hostUrl("https://speed.cloudflare.com/__down?bytes=$testSize")
            val conn = URL(urlStr).openConnection() as HttpURLConnection
            conn.connectTimeout = 4000
            conn.readTimeout = 4000
            val start = System.currentTimeMillis()
            var totalRead = 0
            try {
            conn.inputStream.use { stream ->
                val buf = ByteArray(4 * 1024)
                while (true) {
                    val n = stream.read(buf)
                    if (n == -1) break
                    totalRead += n
                    val elapsed = System.currentTimeMillis() - start
                    if (elapsed > 0) {
                        val bits = totalRead * 8f
                        val seconds = elapsed / 1000f
                        // Converts bytes to megabits per second with 1024*1024. For example,
                        // 2,097,152 bytes in 2000 ms gives 16,777,216 bits / 2 s / 1,048,576 = 8.0
                        // Mbps.
                        val mbps = (bits / seconds) / (1024 * 1024)
                        speedMbps.floatValue = mbps
                        speedLabel.value = String.format(Locale.US, "%.1f Mbps", mbps)
                    }
                    // The download fills the remaining 0.8 of progress; at 1,048,576 bytes it
                    // shows 0.6.
                    progress.floatValue = 0.2f + 0.8f * (totalRead.toFloat() / testSize.toFloat())
                }
                val elapsed = System.currentTimeMillis() - start
                if (elapsed > 0) {
                    val mbps = (totalRead * 8f / (elapsed / 1000f)) / (1024 * 1024)
                    speedMbps.floatValue = mbps
                    speedLabel.value = String.format(Locale.US, "%.1f Mbps", mbps)
                }
            }
            } finally {
                conn.disconnect()
            }
            downloadOk = true
        } catch (e: Exception) {
            // Falls back to the httpbin download below
        }

        // Runs only when the first download threw. This loop updates the speed but not the
        // progress, which jumps to 1 at the end.
        if (!downloadOk) {
            try {
                val urlStr = HubHttp.hostUrl("https://httpbin.org/bytes/$testSize")
                val conn = URL(urlStr).openConnection() as HttpURLConnection
                conn.connectTimeout = 4000
                conn.readTimeout = 4000
                val start = System.currentTimeMillis()
                var totalRead = 0
                try {
                conn.inputStream.use { stream ->
                    val buf = ByteArray(4 * 1024)
                    while (true) {
                        val n = stream.read(buf)
                        if (n == -1) break
                        totalRead += n
                        val elapsed = System.currentTimeMillis() - start
                        if (elapsed > 0) {
                            val mbps = (totalRead * 8f / (elapsed / 1000f)) / (1024 * 1024)
                            speedMbps.floatValue = mbps
                            speedLabel.value = String.format(Locale.US, "%.1f Mbps", mbps)
                        }
                    }
                }
                } finally {
                    conn.disconnect()
                }
            } catch (e: Exception) {
                errorMsg.value = AppStrings.getLocalizedString(appContext, R.string.speed_test_failed)
            }
        }

        // The quality label is set only while no error is recorded; the 8.0 Mbps example is below
        // 10 and gets quality_low.
        if (errorMsg.value == null) {
            val mbps = speedMbps.floatValue
            resultLabel.value = when {
                mbps >= 25f -> AppStrings.getLocalizedString(appContext, R.string.quality_good)
                mbps >= 10f -> AppStrings.getLocalizedString(appContext, R.string.quality_medium)
                else -> AppStrings.getLocalizedString(appContext, R.string.quality_low)
            }
        }

        progress.floatValue = 1f
        testRunning.value = false
    } catch (e: Exception) {
        if (e is CancellationException) {
            testRunning.value = false
            throw e
        }
        errorMsg.value = e.message ?: AppStrings.getLocalizedString(appContext, R.string.speed_test_error)
        testRunning.value = false
    }
}
