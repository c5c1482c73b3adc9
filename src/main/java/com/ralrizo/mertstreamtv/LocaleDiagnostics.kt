/*
 * Writes one info log line under the tag DemoLocaleDiag. The line holds the language code, the
 * settings title as resolved through the given context, and that context's configured locale list.
 * Nothing is logged when the code is null.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import android.util.Log
import unnamed.StringUtils
import unnamed.UiHelpers

fun logLocaleDiagnostics(reactiveLanguageCode: String?, localizedContext: Context) {
    if (reactiveLanguageCode == null) return
    // A failed lookup becomes "ERR:" plus the exception message instead of throwing, so the log
    // line is still written.
    val loadedTitle = try {
        localizedContext.getString(com.ralrizo.mertstreamtv.R.string.settings_title)
    } catch (e: Exception) {
        UiHelpers.concatStrings("ERR:", e.message.toString())
    }
    // The locale list is appended through its toString form.
    val configLocales = localizedContext.resources.configuration.locales
    Log.i(
        "DemoLocaleDiag",
        StringUtils.buildFiveStrings(
            "setContent reactive: reactiveLanguageCode=",
            reactiveLanguageCode,
            " settings_title(via localizedContext)=",
            loadedTitle,
            " configLocales="
        ).append(configLocales).toString()
    )
}
