/*
 * Checks whether any package from a fixed set is installed and caches the yes/no answer for 15
 * seconds in two volatile fields. IntegrityGuard calls it each time it tags a URL.
 */
package com.ralrizo.mertstreamtv.security

import android.content.Context

/**
 * Cihazda bilinen patch araçlarının yüklü olup olmadığını kontrol eder.
 */
object PatchToolDetector {

    /**
     * Cihazda aranan patch araçlarının paket isimleri listesi.
     */
    val patchToolPackages = setOf(
        "com.dimonvideo.luckypatcher",
        "com.chelpus.lackypatch",
        "com.forpda.lp",
        "com.android.vending.billing.InAppBillingService.LUCK",
        "com.android.vending.billing.InAppBillingService.LOCK",
        "com.android.vending.billing.InAppBillingService.COIN",
        "cc.madkite.freedom",
        "com.machiav3lli.freedom",
        "org.creeplays.hack",
        "com.blackmartalpha",
        "cc.forestapp",
        "com.zune.gamekiller",
        "com.gmail.heagoo.playstorefree",
        "com.gmail.heagoo.freeapp"
    )

    @Volatile
    var patchToolDetected: Boolean = false

    @Volatile
    var lastCheckTime: Long = 0L

    /**
     * Cihazda herhangi bir patch aracı var mı kontrol et.
     * Sonucu 15 saniye cache'ler — her çağrıda yeniden taranmaz.
     * Döner: true ise patch tool tespit edildi.
     */
    fun detectPatchTool(context: Context): Boolean {
        val now = System.currentTimeMillis()
        // Within 15,000 ms of the last scan, the cached answer is returned. For example, a scan at
        // t=10,000 is reused until t=25,000. Because lastCheckTime starts at 0, the first call
        // always scans.
        if (now - lastCheckTime < 15_000L) return patchToolDetected
        try {
            val pm = context.packageManager
            for (pkg in patchToolPackages) {
                try {
                    // getPackageInfo throws when the package is absent, so reaching the next line
                    // means the package is installed. The scan stops at the first hit.
                    pm.getPackageInfo(pkg, 0)
                    patchToolDetected = true
                    lastCheckTime = now
                    return true
                } catch (_: Exception) {
                    // Paket bulunamadı, devam et
                }
            }
        } catch (_: Exception) {
            // Kontrol hatası; false döndür (çökme önleme)
        }
        // Reached when nothing matched or the scan itself failed; both cases are cached as false
        // for 15 seconds.
        patchToolDetected = false
        lastCheckTime = now
        return false
    }
}
