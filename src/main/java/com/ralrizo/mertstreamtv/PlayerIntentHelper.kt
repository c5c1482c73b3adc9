package com.ralrizo.mertstreamtv

import com.ralrizo.mertstreamtv.api.createLink
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.ralrizo.mertstreamtv.api.LocalStalkerXtreamApi
import com.ralrizo.mertstreamtv.utils.UniversalPlaylistEngine
import kotlinx.coroutines.runBlocking

object PlayerIntentHelper {
    fun openWithExternalPlayer(context: Context, url: String, title: String, playerName: String): Boolean {
        var finalUrl = url
        if (finalUrl.isNotEmpty()) {
            // Only URLs that parseStalkerUrl recognises get resolved; for any other non-empty URL
            // it returns null and the URL is used as given.
            val stalkerData = UniversalPlaylistEngine.parseStalkerUrl(finalUrl)
            if (stalkerData != null) {
                var realUrl = ""
                try {
                    // runBlocking holds the calling thread until createLink finishes, so this
                    // method does not return until the link is resolved or fails.
                    runBlocking {
                        realUrl = createLink(
                            stalkerData.baseUrl,
                            stalkerData.mac,
                            stalkerData.streamId,
                            stalkerData.contentType
                        ) ?: ""
                    }
                    // An empty result, or any exception caught below, keeps the original URL, so
                    // playback is still tried with it.
                    if (realUrl.isNotEmpty()) {
                        finalUrl = realUrl
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        val videoUri = Uri.parse(finalUrl)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(videoUri, "video/*")
            putExtra("title", title)
        }

        // Only these three names are accepted; any other name returns false before any activity
        // starts. Sistem leaves the package unset, so the platform picks the handler.
        when (playerName) {
            "VLC Player" -> intent.setPackage("org.videolan.vlc")
            "MX Player" -> intent.setPackage("com.mxtech.videoplayer.ad")
            "Sistem" -> { /* Varsayılan - paket belirtilmez */ }
            else -> return false
        }

        return try {
            val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
            // If no UiModeManager is returned, the comparison is false and the device is treated
            // as non-TV.
            val isTv = uiModeManager?.currentModeType == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION

            // Eğer TV değilse ve kullanıcı sistemi seçmişse pencere sor
            if (!isTv && playerName == "Sistem") {
                val packageManager = context.packageManager
                val baseComplexIntent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(Uri.parse(finalUrl), "video/*")
                    addCategory(Intent.CATEGORY_DEFAULT)
                }
                val videoApps = packageManager.queryIntentActivities(baseComplexIntent, 0)

                val browserPackages = setOf(
                    "com.android.chrome", "org.mozilla.firefox", "com.sec.android.app.sbrowser",
                    "com.opera.browser", "com.duckduckgo.mobile.android", "com.microsoft.emmx",
                    "com.android.browser", "com.mi.android.globalbrowser", "com.huawei.browser",
                    "com.yandex.browser", "com.ucmobile.intl", "org.bromite.bromite"
                )

                val multiIntents = mutableListOf<Intent>()

                // 1. Cihazda video formatını desteklediğini BİLDİĞİ uygulamalar (Standart Intent)
                for (appInfo in videoApps) {
                    val pkg = appInfo.activityInfo.packageName
                    if (pkg.lowercase() !in browserPackages) {
                        val standardIntent = Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(Uri.parse(finalUrl), "video/*")
                            putExtra("title", title)
                            setPackage(pkg)
                        }
                        // Keeps one intent per package; an app with several matching activities
                        // would otherwise appear more than once in the chooser.
                        if (multiIntents.none { it.getPackage() == pkg }) {
                            multiIntents.add(standardIntent)
                        }
                    }
                }

                // 2. Gizli/Pasif duran Video Oynatıcılar (Kurulu ise listeye ekle)
                val hiddenVideoPlayers = mapOf(
                    "org.videolan.vlc" to "VLC Player",
                    "com.mxtech.videoplayer.ad" to "MX Player",
                    "com.mxtech.videoplayer.pro" to "MX Player Pro",
                    "org.courville.nova" to "Nova Video Player",
                    "org.xbmc.kodi" to "Kodi",
                    "com.brouken.player" to "Just Player",
                    "com.kmplayer" to "KMPlayer",
                    "is.xyz.mpv" to "mpv",
                    "com.bsplay.bspandroid.free" to "BSPlayer"
                )

                for ((pkg, _) in hiddenVideoPlayers) {
                    try {
                        // getPackageInfo throws when the package is not installed, and the catch
                        // below skips it, so only installed players are added. Players already
                        // found by the query are not added twice.
                        packageManager.getPackageInfo(pkg, 0) // Telefonda kurulu mu kontrol et
                        // Listede yoksa ekle
                        if (multiIntents.none { it.getPackage() == pkg }) {
                            val stealthIntent = Intent(Intent.ACTION_VIEW).apply {
                                setDataAndType(Uri.parse(finalUrl), "video/*")
                                putExtra("title", title)
                                setPackage(pkg) // Gizli de olsa bu pakete intent gönderiyoruz
                            }
                            multiIntents.add(stealthIntent)
                        }
                    } catch (e: Exception) {
                        // Yüklü değil, atla
                    }
                }

                if (multiIntents.isNotEmpty()) {
                    // createChooser takes a single target intent, so the first entry becomes the
                    // target and the rest go into EXTRA_INITIAL_INTENTS. With three entries, one
                    // is the target and two are extras.
                    val firstIntent = multiIntents.removeAt(0)
                    val chooserIntent = Intent.createChooser(firstIntent, AppStrings.getString(context, R.string.choose_player))

                    if (multiIntents.isNotEmpty()) {
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, multiIntents.toTypedArray())
                    }
                    // NEW_TASK is required because context may not be an Activity.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(chooserIntent)
                } else {
                    // Hiçbir özel uygulama bulunamadıysa standart pencereyi aç
                    val chooserIntent = Intent.createChooser(intent, AppStrings.getString(context, R.string.choose_player))
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(chooserIntent)
                }
            } else {
                // TV ise veya doğrudan VLC/MX seçilmişse doğrudan aç
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // On TV this path runs even for Sistem, so no custom chooser is built and the
                // platform resolves the handler itself.
                context.startActivity(intent)
            }
            // true only means that startActivity did not throw, not that playback started.
            true
        } catch (e: Exception) {
            // Reached when any startActivity above throws, for example when the pinned player is
            // not installed. Only VLC and MX have a known package to offer from a store.
            val packageName = when (playerName) {
                "VLC Player" -> "org.videolan.vlc"
                "MX Player" -> "com.mxtech.videoplayer.ad"
                else -> null
            }

            if (packageName != null) {
                AppToast.showToast(context, AppStrings.getStr(context, R.string.player_not_installed_msg, playerName), Toast.LENGTH_LONG)
                try {
                    // The market: scheme needs a store app to handle it; if none does, the web
                    // store page is tried next.
                    val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(marketIntent)
                } catch (ex: Exception) {
                    try {
                        val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(webIntent)
                    } catch (ex2: Exception) {
                        AppToast.showToast(context, AppStrings.getStr(context, R.string.player_app_not_found, playerName), Toast.LENGTH_SHORT)
                    }
                }
            } else {
                // Sistem has no single package to install, so only a message is shown.
                AppToast.showToast(context, AppStrings.getStr(context, R.string.player_not_found_msg, playerName), Toast.LENGTH_SHORT)
            }
            // false is returned even when a store page was opened.
            false
        }
    }
}
