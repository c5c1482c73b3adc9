/*
 * Ties the web server's lifetime to a disposable effect, so the server is stopped on disposal.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.DisposableEffectResult

/**
 * Stops the web server when the QR login content leaves the composition.
 */
private class WebServerDisposable(
    private val webServer: com.ralrizo.mertstreamtv.utils.WebServerManager
) : DisposableEffectResult {

    override fun dispose() {
        // Exceptions from stop are swallowed, so a failing stop does not escape dispose.
        try { webServer.stop() } catch (_: Exception) {}
    }
}
