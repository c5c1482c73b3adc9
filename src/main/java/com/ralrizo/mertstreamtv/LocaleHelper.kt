/*
 * Stores the chosen language code in shared preferences and turns it into an app locale.
 * applyLanguage saves the code, updates the observable state, refreshes AppStrings, notifies
 * engine callbacks and then sets the AppCompat locales. wrapWithLocale reads the same key, falls
 * back to the AppCompat locales, and returns a context configured for that language.
 * getSavedLocale reads only the stored key.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.LocaleListCompat

import com.ralrizo.mertstreamtv.utils.UniversalPlaylistEngine

import java.util.Locale

object LocaleHelper {
    // Seçili dil kodunu hafızada tutuyoruz; UI bu durumu izleyerek yeniden çizilir.
    // Başlangıçta null tutuyoruz.
    val selectedLanguageState = mutableStateOf<String?>(null)

    fun getSavedLocale(context: Context): Locale? {
        // Kayıtlı dil kodundan Locale üretiyoruz; kayıt yoksa null.
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)

        val langCode = prefs.getString("selected_language", null)

        // An empty stored code is treated like a missing one, so both give null.
        return if (!langCode.isNullOrEmpty()) {
            Locale(langCode)
        } else {
            null
        }
    }

    fun applyLanguage(context: Context, code: String) {
        // Async olan apply() yerine senkron olan commit() ile dosyaya yazıyoruz.
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        // commit() writes synchronously, so a wrapWithLocale call right after this already sees
        // the new code.
        prefs.edit().putString("selected_language", code).commit()

        // selectedLanguageState'e atamayı yapınca, UI zaten isteğini duyacak.
        selectedLanguageState.value = code

        // Uygulama metinlerini yeni dile güncelliyoruz.
        AppStrings.updateLanguage(context, code)

        // Kayıtlı dinleyicileri bilgilendiriyoruz.
        UniversalPlaylistEngine.refreshCallbacks.forEach {
            // Each callback is isolated, so one throwing listener cannot skip the rest or the
            // AppCompat step.
            try {
                it()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            // Uygulama dilini AppCompatDelegate üzerinden de ayarlıyoruz.
            val appLocale = LocaleListCompat.forLanguageTags(code)
            AppCompatDelegate.setApplicationLocales(appLocale)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun wrapWithLocale(context: Context): Context {
        // A. Mevcut dil izini çekiyoruz (PREFS Kaydı veya AppCompatDelegate hafızası)
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        var langTag = prefs.getString("selected_language", null)

        // Falls back to the first AppCompat locale, keeping only its language, so a pt-BR tag
        // yields pt.
        if (langTag.isNullOrEmpty()) {
            val locales = AppCompatDelegate.getApplicationLocales()
            if (!locales.isEmpty()) {
                langTag = locales.get(0)?.language
            }
        }

        // With no language from either source, the original context is returned unchanged.
        if (langTag.isNullOrEmpty()) {
            return context
        }

        // B. Java & Android çekirdeğindeki global dil durumunu garantiye alıyoruz
        val locale = Locale(langTag)
        // Changes the process-wide Java and Android defaults, not just the returned context.
        Locale.setDefault(locale)
        LocaleList.setDefault(LocaleList(locale))

        // Copies the configuration so the original context's configuration is left unmodified.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLocales(LocaleList(locale))

        // C. Yeni dil yapılandırmasıyla context oluşturuyoruz.
        return context.createConfigurationContext(configuration)
    }
}
