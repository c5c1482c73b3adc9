/*
 * Works out, per logo URL, an optional solid background colour and a content box given as 0..1
 * fractions of the image. get() first loads the stored JSON map into memory once, then returns a
 * cached entry or analyzes the image on the IO dispatcher. Only non-null results are cached and
 * persisted, so a failed analysis is retried on the next call. The analysis renders the logo at
 * 100x100 and checks the four corners; the background is used only when they are opaque and alike.
 */
package com.ralrizo.mertstreamtv.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Precision
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs

/** Her platform logosu en iyi nasil goruneceginin ogrenilmesi. Ilk goruldugunde
 *  analiz edilip SharedPreferences'a persist edilir. */
object PlatformLogoStyle {

    private const val PREFS = "mert_stream_prefs"
    private const val KEY = "platform_logo_style_v1"
    /**
     * Keyed by logo URL and shared by concurrent get() calls; persist() writes the whole map each
     * time.
     */
    private val memory = ConcurrentHashMap<String, LogoStyle>()
    @Volatile private var loaded = false

    private fun load(ctx: Context) {
        // Double-checked locking: the volatile flag skips the lock once loading is done.
        if (loaded) return
        synchronized(this) {
            if (loaded) return
            try {
                val raw = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .getString(KEY, null)
                if (raw != null) {
                    val o = JSONObject(raw)
                    for (k in o.keys()) {
                        val v = o.getJSONObject(k)
                        // A missing "bg" key gives a null solidBg; a missing "l"/"t"/"r"/"b"
                        // throws and stops the loop, but entries read earlier stay.
                        memory[k] = LogoStyle(
                            solidBg = if (v.has("bg")) v.getInt("bg") else null,
                            left = v.getDouble("l").toFloat(),
                            top = v.getDouble("t").toFloat(),
                            right = v.getDouble("r").toFloat(),
                            bottom = v.getDouble("b").toFloat(),
                        )
                    }
                }
            } catch (_: Exception) {}
            // Set even after a parse failure, so a broken stored value is never read again.
            loaded = true
        }
    }

    private fun persist(ctx: Context) {
        try {
            val o = JSONObject()
            memory.forEach { (k, s) ->
                val v = JSONObject()
                // "bg" is left out when null, which matches the has() check in load().
                s.solidBg?.let { v.put("bg", it) }
                v.put("l", s.left.toDouble())
                v.put("t", s.top.toDouble())
                v.put("r", s.right.toDouble())
                v.put("b", s.bottom.toDouble())
                o.put(k, v)
            }
            ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY, o.toString()).apply()
        } catch (_: Exception) {}
    }

    /** Logoyu analiz et: dolgu sadece acikca uyumlu arka planda; deger yoksa icerik ikon. */
    private suspend fun analyze(ctx: Context, url: String): LogoStyle? {
        return try {
            // Pixels are read later with getPixels, so a hardware bitmap is disabled; the exact
            // 100x100 size makes the y*100+x indexing valid.
            val req = ImageRequest.Builder(ctx).data(url).allowHardware(false)
                .size(100, 100).precision(Precision.EXACT).build()
            val drawable = (Coil.imageLoader(ctx).execute(req) as? SuccessResult)?.drawable
                ?: return null
            val bmp = drawable.toBitmap(100, 100, Bitmap.Config.ARGB_8888)
            val p = IntArray(100 * 100)
            bmp.getPixels(p, 0, 100, 0, 0, 100, 100)

            // Kose orneklemleri sadece uyumlu dolgu icin. Sert kontrast varsa ikon.
            val corners = arrayOf(bgSample(p, 0, 0), bgSample(p, 97, 0),
                bgSample(p, 0, 97), bgSample(p, 97, 97))
            // Each corner's average alpha must be at least 250.
            val allOpaque = corners.toList().none { it[0] < 250 }
            var consistent = true
            // All six corner pairs must differ by less than 60 in summed RGB distance; for
            // example, (255,255,255) against (230,240,250) gives 25+15+5=45, which passes.
            for (i in corners.indices) for (j in i + 1 until corners.size) {
                if (abs(corners[i][1] - corners[j][1]) + abs(corners[i][2] - corners[j][2])
                    + abs(corners[i][3] - corners[j][3]) >= 60) consistent = false
            }
            // This is the fallback style: no fill and the full image as the box.
            if (!allOpaque || !consistent) return LogoStyle(null, 0f, 0f, 1f, 1f)

            val br = corners.sumOf { it[1] } / 4
            val bg = corners.sumOf { it[2] } / 4
            val bb = corners.sumOf { it[3] } / 4

            // Arka plan renginden belirgin farkli piksellerin siniri = icerik kutusu
            var maxX = -1; var maxY = -1; var minX = 100; var minY = 100
            for (y in 0 until 100) for (x in 0 until 100) {
                val c = p[y * 100 + x]
                // A pixel counts as content when its summed RGB distance from the background is
                // over 80; alpha is ignored.
                if (abs(Color.red(c) - br) + abs(Color.green(c) - bg)
                    + abs(Color.blue(c) - bb) > 80) {
                    if (x < minX) minX = x
                    if (y < minY) minY = y
                    if (x > maxX) maxX = x
                    if (y > maxY) maxY = y
                }
            }
            if (maxX < 0) return LogoStyle(null, 0f, 0f, 1f, 1f)
            // When content spans more than 90 px on both axes, the logo already fills the tile.
            if (maxX - minX + 1 > 90 && maxY - minY + 1 > 90) {
                return LogoStyle(null, 0f, 0f, 1f, 1f)
            }

            // Icerik kutusunu biraz genislet, resim sinirlarinda kes.
            minX = (minX - 4).coerceAtLeast(0); minY = (minY - 4).coerceAtLeast(0)
            // maxX/maxY are inclusive, so +5 gives 4 px of padding plus the exclusive end. For
            // example, content at x 20..79 becomes 16..84, so left=0.16 and right=0.84.
            maxX = (maxX + 5).coerceAtMost(100); maxY = (maxY + 5).coerceAtMost(100)

            LogoStyle(Color.rgb(br, bg, bb), minX / 100f, minY / 100f,
                maxX / 100f, maxY / 100f)
        } catch (_: Exception) { null }
    }

    /** 3x3 piksel blogunun ARGB ortalamasi: [alfa, kirmizi, yesil, mavi]. */
    private fun bgSample(p: IntArray, ox: Int, oy: Int): IntArray {
        var a = 0; var r = 0; var g = 0; var b = 0
        for (y in 0 until 3) for (x in 0 until 3) {
            // ox/oy must be at most 97 so the 3x3 block stays inside the 100-wide buffer.
            val c = p[(oy + y) * 100 + ox + x]
            a += Color.alpha(c)
            r += Color.red(c); g += Color.green(c); b += Color.blue(c)
        }
        return intArrayOf(a / 9, r / 9, g / 9, b / 9)
    }

    /** Hafiza > analiz; analiz sonucu kalici olur. */
    suspend fun get(ctx: Context, url: String): LogoStyle? {
        // This must run before the lookup, or stored entries would be missed and analyzed again.
        load(ctx)
        memory[url]?.let { return it }
        return withContext(Dispatchers.IO) { analyze(ctx, url) }
            ?.also { memory[url] = it; persist(ctx) }
    }

}
