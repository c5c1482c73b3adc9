/*
 * AppStrings keeps one Context built for the chosen language and reads string resources through
 * it. If that lookup throws, it retries with the caller's own context, and if that also throws it
 * returns an empty string. updateLanguage builds that context, sets the JVM and LocaleList
 * defaults, logs a probe string and then bumps a Compose int state. The two composable readers
 * read that state, so they recompose after every call to updateLanguage. The plain readers use the
 * same stored context but cause no recomposition. Until updateLanguage runs with a non-empty code,
 * appContext is null and every lookup uses the context passed in.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.platform.LocalContext

import java.util.Locale

/**
 * App-wide string localization helper
 */
object AppStrings {
    
    // Context for language changes - runtime support
    var appContext: Context? = null
        private set
    
    // Version that increases when language changes (for recompose triggering)
    private val localeVersion = mutableIntStateOf(0)
    
    /**
     * Get string in Compose context - re-read when the language changes
     */
    @Composable
    fun composeString(id: Int): String {
        // Force recompose on locale change
        val version = localeVersion.intValue
        
        // Get current context from Composable
        val currentContext = LocalContext.current
        
        // Use localized context if available, otherwise current context
        val ctx = if (version >= 0) appContext ?: currentContext else currentContext
        
        // Reading localeVersion above subscribes this composable to later changes. The version
        // starts at 0 and only grows, so ctx is appContext whenever one has been set. A lookup
        // that throws, such as a missing resource id, falls back to the composition's context and
        // then to "".
        return try {
            ctx.getString(id)
        } catch (e: Exception) {
            e.printStackTrace()
            // Fallback to current context
            try {
                currentContext.getString(id)
            } catch (e2: Exception) {
                ""
            }
        }
    }
    
    /** The dashboard's labels in the app's language, read in composition as composeString is. */
    @Composable
    fun current(): DashboardStrings = DashboardStrings(
        dashboardFilter = composeString(R.string.dashboard_filter),
        dashboardPlay = composeString(R.string.play),
        dashboardExternalPlayer = composeString(R.string.dashboard_external_player),
        dashboardStreamLoadError = composeString(R.string.dashboard_stream_load_error),
        dashboardSearchResultsFor = composeString(R.string.dashboard_search_results_for),
    )

    class DashboardStrings(
        val dashboardFilter: String,
        val dashboardPlay: String,
        val dashboardExternalPlayer: String,
        val dashboardStreamLoadError: String,
        val dashboardSearchResultsFor: String,
    )

    /**
     * Get string with arguments in Compose context
     */
    @Composable
    fun composeStringWithArgs(id: Int, args: Array<Any>): String {
        // Force recompose on locale change
        val version = localeVersion.intValue
        
        val currentContext = LocalContext.current
        
        // Use localized context if available, otherwise current context
        val ctx = if (version >= 0) appContext ?: currentContext else currentContext
        
        return try {
            // Format arguments are spread into getString. A lookup or format failure goes through
            // the same two-step fallback as composeString.
            ctx.getString(id, *args)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                currentContext.getString(id, *args)
            } catch (e2: Exception) {
                ""
            }
        }
    }
    
    /**
     * Get localized string, falling back to the given context
     */
    fun getLocalizedString(fallbackContext: Context, id: Int): String {
        // This can be called outside composition, for example from receivers or services, but it
        // never triggers a recompose.
        val ctx = appContext ?: fallbackContext
        return try {
            ctx.getString(id)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                fallbackContext.getString(id)
            } catch (e2: Exception) {
                ""
            }
        }
    }
    
    /**
     * Get localized string with parameters, falling back to the given context
     */
    fun getLocalizedStringWithArgs(fallbackContext: Context, id: Int, vararg args: Any?): String {
        val ctx = appContext ?: fallbackContext
        return try {
            // When appContext is null, both attempts use fallbackContext, so a failure there is
            // retried once against the same context before returning "".
            ctx.getString(id, *args)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                fallbackContext.getString(id, *args)
            } catch (e2: Exception) {
                ""
            }
        }
    }
    
    /**
     * Currently active language code
     */
    var languageCode: String = "tr"
        /**
         * This holds "tr" until updateLanguage runs. It is only a record of the code and is not
         * used for any lookup in this object.
         */
        private set
    
    /**
     * Update context on language change.
     * Passing a null or empty language code resets to system language.
     *
     * Also updates Locale.setDefault so that non-Context-aware localized
     * strings elsewhere in the app pick up the active in-app locale.
     */
    fun updateLanguage(context: Context, langCode: String?) {
        try {
            if (langCode.isNullOrEmpty()) {
                // No language selected: drop the localized context and track the device language
                appContext = null
                // Restore the JVM and LocaleList defaults from the system configuration, which an
                // earlier call to this method with a non-empty code does not change.
                val systemLocales = Resources.getSystem().configuration.locales
                val systemLocale = systemLocales.get(0)
                Locale.setDefault(systemLocale)
                LocaleList.setDefault(systemLocales)
                languageCode = systemLocale.language // Save current device language
            } else {
                languageCode = langCode
                // Only a language is given, so for example "en" yields a locale with no country or
                // script part.
                val locale = Locale(langCode)
                Locale.setDefault(locale)
                // Mirror the override onto LocaleList as well
                LocaleList.setDefault(LocaleList(locale))
                
                // Copying the configuration before changing it leaves the application's own
                // resources configuration untouched.
                val config = Configuration(context.applicationContext.resources.configuration)
                config.setLocale(locale)
                config.setLocales(LocaleList(locale))
                
                // Try to create localized context
                appContext = context.applicationContext.createConfigurationContext(config)
            }
        } catch (e: Exception) {
            // Any failure here is only printed. The probe below and the version bump still run, so
            // composables recompose with whatever appContext now holds.
            e.printStackTrace()
        }
        
        // Diagnostic probe — fires once per language change and logs a known
        // string read through the effective context together with device info.
        try {
            // The probe reads settings_title through the effective context, so the log shows which
            // language actually resolved.
            val ectx = appContext ?: context
            val probe = ectx.getString(R.string.settings_title)
            android.util.Log.i(
                "AppLocaleDiag",
                "AppStrings.updateLanguage: langCode=$langCode currentLang=$languageCode " +
                    "settings_title(via localizedContext)=$probe " +
                    "deviceModel=${android.os.Build.MANUFACTURER}/${android.os.Build.MODEL} " +
                    "sdk=${android.os.Build.VERSION.SDK_INT}"
            )
        } catch (e: Exception) {
            android.util.Log.i("AppLocaleDiag", "AppStrings.updateLanguage probe failed: ${e.message}")
        }
        
        // Increase version to trigger recompose
        localeVersion.intValue = localeVersion.intValue + 1
    }

    // The same lookups under the other names the screens call them by.
    @Composable fun get(id: Int, vararg args: Any): String = if (args.isEmpty()) composeString(id) else composeStringWithArgs(id, arrayOf(*args))
    @Composable fun getString(id: Int): String = composeString(id)
    fun getString(context: Context, id: Int): String = getLocalizedString(context, id)
    @Composable fun string(id: Int): String = composeString(id)
    fun string(composer: Composer, id: Int): String = getLocalizedString(composer.consume(LocalContext), id)
    fun composeStringWithArgs(id: Int, args: Array<Any?>, composer: Composer): String = getLocalizedStringWithArgs(composer.consume(LocalContext), id, *args)
    @Composable fun stringResource(id: Int): String = composeString(id)
    @Composable fun str(id: Int): String = composeString(id)
    @Composable fun text(id: Int): String = composeString(id)
    @Composable fun invoke(id: Int, vararg args: Any): String = get(id, *args)
    @Composable fun getComposeString(id: Int): String = composeString(id)
    /** The Cancel label, as the multi-screen channel picker reads it. */
    val cancel: String @Composable get() = composeString(R.string.cancel)
    @Composable fun localizedString(id: Int): String = composeString(id)
    fun localizedString(composer: Composer, id: Int): String = string(composer, id)
    fun localized(composer: Composer, id: Int): String = string(composer, id)
    fun b(composer: Composer, id: Int): String = string(composer, id)
    @Composable fun s(id: Int): String = composeString(id)
    @Composable fun localizedStringResource(id: Int): String = composeString(id)
    @Composable fun format(id: Int, vararg args: Any): String = composeStringWithArgs(id, arrayOf(*args))
    @Composable fun formatString(id: Int, vararg args: Any): String = composeStringWithArgs(id, arrayOf(*args))
    @Composable fun composeFormattedString(id: Int, vararg args: Any): String = composeStringWithArgs(id, arrayOf(*args))
    @Composable fun composeFormat(id: Int, vararg args: Any): String = composeStringWithArgs(id, arrayOf(*args))
    fun getFormattedString(id: Int, args: Array<Any>, composer: Composer): String =
        getLocalizedStringWithArgs(composer.consume(LocalContext), id, *args)
    fun c(context: Context, id: Int): String = getLocalizedString(context, id)
    fun getStr(context: Context, id: Int, vararg args: Any?): String = getLocalizedStringWithArgs(context, id, *args)
    fun getLocalizedFormattedString(context: Context, id: Int, vararg args: Any?): String =
        getLocalizedStringWithArgs(context, id, *args)
}

fun Context.appStrings(id: Int): String = AppStrings.getLocalizedString(this, id)

fun Context.appStringsFormat(id: Int, vararg args: Any?): String = AppStrings.getLocalizedStringWithArgs(this, id, *args)
