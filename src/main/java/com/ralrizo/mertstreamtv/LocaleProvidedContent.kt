/*
 * Builds a context whose configuration follows the language held in LocaleHelper's observable
 * state. It passes that context and its configuration down to everything below, then shows the
 * themed app content. A language change recomposes this function, rebuilds the context, sends the
 * new language to AppStrings once per change, and re-provides the activity-level owners to the new
 * tree.
 */
package com.ralrizo.mertstreamtv

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner

@SuppressLint("ConfigurationScreenWidthHeight")
@Composable
internal fun LocaleProvidedContent(activity: MainActivity) {
    val lang by LocaleHelper.selectedLanguageState
    val baseContext = LocalContext.current
    // The context is rebuilt only when the language or the base context changes. When no language
    // is chosen, or building the localized context throws, the base context is used unchanged.
    val localizedContext = remember(lang, baseContext) {
        var ctx = baseContext
        if (lang != null) {
            try {
                val locale = java.util.Locale(lang!!)
                // This also changes the process-wide default locale and locale list, so code that
                // reads the JVM or Android defaults follows the chosen language too.
                java.util.Locale.setDefault(locale)
                android.os.LocaleList.setDefault(android.os.LocaleList(locale))
                val config = Configuration(ctx.resources.configuration)
                config.setLocale(locale)
                config.setLocales(android.os.LocaleList(locale))
                ctx = ctx.createConfigurationContext(config)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        ctx
    }
    // This is passed down as LocalConfiguration so composables that read configuration see the
    // localized values rather than the activity's own.
    val currentConfiguration = remember(lang, localizedContext) {
        localizedContext.resources.configuration
    }

    // Keyed on the language, so it runs once per change and not on every recomposition.
    LaunchedEffect(lang) {
        applyLocaleEffect(lang, localizedContext)
    }

    CompositionLocalProvider(
        LocalContext provides localizedContext,
        LocalConfiguration provides currentConfiguration,
        LocalLifecycleOwner provides LocalLifecycleOwner.current,
        *buildList {
            LocalActivityResultRegistryOwner.current?.let { add(LocalActivityResultRegistryOwner provides it) }
            LocalOnBackPressedDispatcherOwner.current?.let { add(LocalOnBackPressedDispatcherOwner provides it) }
        }.toTypedArray()
    ) {
        AppThemeContent(activity)
    }
}

/** Makes the strings the screens read follow the chosen language. */
private fun applyLocaleEffect(lang: String?, context: android.content.Context) {
    AppStrings.updateLanguage(context, lang)
}
