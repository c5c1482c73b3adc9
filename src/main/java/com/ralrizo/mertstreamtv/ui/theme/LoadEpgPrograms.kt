/*
 * Suspends while EpgManager loads the XMLTV guide for the given account and server, returning its
 * lists of programs keyed by string as that call provides them.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import com.ralrizo.mertstreamtv.epg.EpgManager
import com.ralrizo.mertstreamtv.epg.EpgProgram

internal suspend fun loadEpgPrograms(
    context: Context, 
    usernameParam: String, 
    passwordParam: String, 
    serverUrlParam: String
): Map<String, List<EpgProgram>> {
    return EpgManager.loadXmltv(context, usernameParam, passwordParam, serverUrlParam)
}
