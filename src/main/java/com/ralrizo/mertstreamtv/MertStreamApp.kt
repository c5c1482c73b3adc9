/*
 * Application class that builds Coil's image loader from a saved cache-size choice. At startup it
 * seeds default accounts once, publishes itself as the static instance, enlarges the CursorWindow
 * size, loads the saved language into AppStrings and starts session syncing. The companion
 * object's instance and sync manager are lateinit, so reading either one before onCreate assigns
 * it throws.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import android.graphics.Bitmap
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.ralrizo.mertstreamtv.utils.SessionSyncManager
import com.unity.strings.rename

open class MertStreamApp : rename(0), ImageLoaderFactory {

    final override fun newImageLoader(): ImageLoader {
        val prefs = getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        val cacheSize = prefs.getString("image_cache_size", "medium") ?: "medium"
        // Picks memory and disk cache shares: small gives 15% and 5%, large gives 35% and 20%, and
        // medium or any other value gives 25% and 10%.
        val (memPct, diskPct) = when (cacheSize) {
            "small" -> 0.15 to 0.05
            "large" -> 0.35 to 0.2
            else -> 0.25 to 0.1
        }
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, which halves bitmap memory.
        // Cache headers are ignored, so images stay cached whatever the server sends.
        return ImageLoader.Builder(this)
            .memoryCache { MemoryCache.Builder(this).maxSizePercent(memPct).build() }
            .diskCache { DiskCache.Builder().directory(cacheDir.resolve("image_cache")).maxSizePercent(diskPct).build() }
            .crossfade(false)
            .respectCacheHeaders(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build()
    }

    companion object {
        /**
         * Renames the JVM getter so it does not clash with the explicit getInstance function
         * below.
         */
        @get:JvmName("instanceValue")
        lateinit var instance: MertStreamApp
            private set

        @JvmStatic
        fun getInstance(): MertStreamApp = instance

        @JvmStatic
        fun appContext(): Context = instance.applicationContext
        lateinit var sessionSyncManager: SessionSyncManager
            private set

        @JvmStatic
        fun seedDefaultAccounts(context: Context) {
            PrefsHelper.saveAccount(context, Account("http://server1.example:80/", "USERNAME_1", "PASSWORD_1", "SUPERVIP", null))
            PrefsHelper.saveAccount(context, Account("http://server2.example:8080/", "USERNAME_2", "PASSWORD_2", "SUPERVIP2", null))
            PrefsHelper.saveAccount(context, Account("http://server3.example:8080/", "USERNAME_3", "PASSWORD_3", "SUPERVIP3", null))
            PrefsHelper.saveAccount(context, Account("https://server4.example:443/", "USERNAME_4", "PASSWORD_4", "SUPERVIP4", null))
            PrefsHelper.saveAccount(context, Account("http://server5.example:8880/", "USERNAME_5", "PASSWORD_5", "SUPERVIP5", null))
            PrefsHelper.setServerUrl(context, "http://server1.example:80/")
            PrefsHelper.setUsername(context, "USERNAME_1")
            PrefsHelper.setPassword(context, "PASSWORD_1")
            PrefsHelper.setAccountName(context, "SUPERVIP")
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.wrapWithLocale(base))
    }

    final override fun onCreate() {
        super.onCreate()
        // Seed default accounts on first launch
        val seedPrefs = getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        // Seeding runs only while the flag is unset. The flag is written after seeding, so if the
        // process dies before the flag is saved, seeding runs again on the next launch.
        if (!seedPrefs.getBoolean("default_accounts_seeded", false)) {
            seedDefaultAccounts(this)
            seedPrefs.edit().putBoolean("default_accounts_seeded", true).apply()
        }
        // From here on, getInstance and appContext return values; before this line they throw.
        instance = this
        // CursorWindow boyutunu yansıma ile 50MB'a yükselt
        try {
            val cursorWindowClass = android.database.CursorWindow::class.java
            val field = cursorWindowClass.getDeclaredField("sCursorWindowSize")
            field.isAccessible = true
            // Sets the static window size to 52,428,800 bytes. Any failure is only logged, and
            // startup continues.
            field.setInt(null, 50 * 1024 * 1024)
        } catch (e: Throwable) {
            android.util.Log.w("MertStreamApp", "CursorWindow boyutu genişletilemedi: ${e.message}")
        }

        val savedLocale = LocaleHelper.getSavedLocale(this)
        com.ralrizo.mertstreamtv.AppStrings.updateLanguage(this, savedLocale?.language)
        sessionSyncManager = SessionSyncManager(this)
        sessionSyncManager.start()
    }
}
