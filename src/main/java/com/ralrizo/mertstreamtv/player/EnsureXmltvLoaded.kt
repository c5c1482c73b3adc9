/*
 * Loads XMLTV guide data after setting xmltvLoaded, clears the flag again when the result is
 * empty, and runs onLoaded in either case.
 */
package com.ralrizo.mertstreamtv.player

import android.app.Application
import com.ralrizo.mertstreamtv.epg.EpgManager

internal suspend fun LivePlayerViewModel.ensureXmltvLoadedAsync(province: String, sourceUrl: String, cacheKey: String, onLoaded: (() -> Unit)?) {
    xmltvLoaded = true
    val result = EpgManager.loadXmltv(getApplication<Application>(), province, sourceUrl, cacheKey)
    if (result.isEmpty()) {
        xmltvLoaded = false
    }
    onLoaded?.invoke()
}
