/*
 * Compose pieces for a radio screen: a station tile with coloured initials that a logo covers once
 * loaded, a five-bar equalizer, a wrapping chip row and a 20-band spectrum that polls
 * RadioSpectrum. The tile colour comes from a hash of the station name, turned into two HSV
 * shades. Both animations run a LaunchedEffect loop that bumps a long state, and reading that
 * state makes the Canvas redraw. The remaining helpers are plain string functions for flags,
 * "artist - title" splitting and capitalisation.
 */
package com.ralrizo.mertstreamtv.radio

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sin

@Composable
@JvmName("StationAvatar")
fun StationAvatar(name: String, logo: String?, size: Dp, modifier: Modifier = Modifier) {
    // Both flags are keyed on logo, so a new URL resets them and gets a fresh load attempt.
    var failed by remember(logo) { mutableStateOf(false) }
    var loaded by remember(logo) { mutableStateOf(false) }
    val hue = hueFromName(name)
    val c1 = hsvToColor(hue, 0.65f, 0.85f)
    val c2 = hsvToColor(hue + 0.08f, 0.75f, 0.55f)
    // Filler words are dropped without regard to case, and at most two words are kept, so "Radyo
    // Best FM" leaves only "Best".
    val words = name.split(Regex("\\s+")).filter { it.isNotEmpty() && !it.equals("FM", true) && !it.equals("Radyo", true) && !it.equals("Radio", true) }.take(2)
    // A word with no letter or digit adds nothing, so the result may have fewer than two
    // characters or be empty.
    val initials = words.mapNotNull { it.firstOrNull { ch -> ch.isLetterOrDigit() } }.joinToString("").uppercase()
    Box(modifier = modifier.size(size).clip(RoundedCornerShape(size * 0.22f)), contentAlignment = Alignment.Center) {
        Box(modifier = Modifier.fillMaxSize().background(Brush.linearGradient(listOf(c1, c2))), contentAlignment = Alignment.Center) {
            // Text size is 34% of the tile, so a 48 dp tile gives 16.32 sp.
            Text(text = if (initials.isEmpty()) "♪" else initials, color = Color.White, fontSize = (size.value * 0.34f).sp, fontWeight = FontWeight.Bold)
        }
        // The logo covers the initials once it has loaded; on error the initials stay visible.
        if (!logo.isNullOrBlank() && !failed) {
            // The white backdrop appears only after a successful load, so a transparent logo sits
            // on white, not on the gradient.
            Box(modifier = Modifier.fillMaxSize().background(if (loaded) Color.White else Color.Transparent), contentAlignment = Alignment.Center) {
                AsyncImage(
                    model = logo,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    onSuccess = { loaded = true },
                    onError = { failed = true },
                    modifier = Modifier.fillMaxSize().padding(size * 0.1f),
                )
            }
        }
    }
}

@Composable
@JvmName("EqualizerBars")
fun EqualizerBars(playing: Boolean, color: Color, modifier: Modifier = Modifier, barWidth: Dp = 3.dp, height: Dp) {
    val tick = remember { mutableLongStateOf(0L) }
    // The effect restarts whenever playing changes; when it turns false the old loop is cancelled
    // and tick keeps its last value.
    LaunchedEffect(playing) {
        if (!playing) return@LaunchedEffect
        val start = System.currentTimeMillis()
        while (true) {
            tick.longValue = System.currentTimeMillis() - start
            kotlinx.coroutines.delay(50)
        }
    }
    // Reading tick here makes the composable recompose about every 50 ms while playing.
    val frame = tick.longValue
    Canvas(modifier = modifier.size(barWidth * 9, height)) {
        if (!playing) return@Canvas
        val t = frame / 1000.0
        val phases = floatArrayOf(0.8f, 1.7f, 0.3f, 2.2f, 1.1f)
        val freqs = floatArrayOf(6.5f, 8.1f, 5.2f, 7.4f, 9.0f)
        for (i in 0..4) {
            // 1 + sin lies in 0..2, so f lies in 0..1 and h in 0.15..1, which means a bar never
            // vanishes.
            val f = abs((1f + sin((t * freqs[i] + phases[i]).toDouble())).toFloat() * 0.5f)
            val h = 0.15f + f * 0.85f
            // The canvas is nine bar widths wide, so the step is (9w - w) / 4 = 2w and the fifth
            // bar ends at the right edge.
            val step = (size.width - barWidth.toPx()) / 4f
            drawRoundRect(
                color = color,
                topLeft = Offset(i * step, size.height - size.height * h),
                size = Size(barWidth.toPx(), size.height * h),
                cornerRadius = CornerRadius(barWidth.toPx() / 2f),
            )
        }
    }
}

/** The station playing now in one row: its tile, name and title, and the equalizer while it plays. */
@Composable
fun RadioUi(modifier: Modifier) {
    val station = RadioPlayer.currentStation.value ?: return
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        StationAvatar(station.name, station.logo, 40.dp)
        Column(modifier = Modifier.weight(1f)) {
            Text(text = station.name, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            Text(text = RadioPlayer.currentTitle() ?: station.categoryName, color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp, maxLines = 1)
        }
        EqualizerBars(RadioPlayer.currentStatus() == RadioPlayer.Status.PLAYING, Color.White, height = 18.dp)
    }
}

/** The stations as tiles with their names; the one at selected stands out. */
@Composable
fun RadioStationList(list: ArrayList<RadioStation>, modifier: Modifier, selected: Int) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        list.forEachIndexed { index, station ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                StationAvatar(station.name, station.logo, 36.dp)
                Text(
                    text = station.name,
                    color = if (index == selected) Color.White else Color.White.copy(alpha = 0.6f),
                    fontSize = 15.sp,
                    fontWeight = if (index == selected) FontWeight.Bold else FontWeight.Normal,
                    maxLines = 1,
                    modifier = Modifier.padding(start = 10.dp),
                )
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RadioChipRow(chips: List<String>, modifier: Modifier = Modifier, fontSize: Int) {
    // An empty list emits no layout at all.
    if (chips.isEmpty()) return
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        chips.forEach { chip ->
            Text(
                text = chip,
                color = Color.White,
                fontSize = fontSize.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                modifier = Modifier.clip(RoundedCornerShape(50)).background(Color.White.copy(alpha = 0.16f)).padding(horizontal = 12.dp, vertical = 5.dp),
            )
        }
    }
}

@Composable
fun SpectrumVisualizer(modifier: Modifier = Modifier) {
    // These arrays are changed in place and are not state, so redraws depend only on frame
    // changing.
    val targets = remember { FloatArray(20) }
    val smoothed = remember { FloatArray(20) }
    val frame = remember { mutableLongStateOf(0L) }
    LaunchedEffect(Unit) {
        while (true) {
            // Levels older than 350 ms are treated as silence.
            val fresh = System.currentTimeMillis() - RadioSpectrum.lastUpdate <= 350
            val latest = if (fresh) RadioSpectrum.levels else FloatArray(20)
            for (i in 0 until 20) {
                targets[i] = latest[i]
                // Levels rise at once but fall by 0.025 per 40 ms tick, so a full bar takes 40
                // ticks, about 1.6 s, to reach zero.
                smoothed[i] = if (latest[i] >= smoothed[i]) latest[i] else max(smoothed[i] - 0.025f, 0f)
            }
            frame.longValue++
            kotlinx.coroutines.delay(40)
        }
    }
    val snapshotTargets = targets
    val snapshotSmoothed = smoothed
    Canvas(modifier = modifier) {
        // Reading frame inside the draw block invalidates the drawing on each tick.
        frame.longValue.let {
            val count = 20
            // Twenty bars plus twenty gaps of 0.45 bar widths fill exactly 29 bar widths, the
            // whole width, so startX comes out as zero.
            val barWidth = size.width / (count * 1.45f)
            val gap = barWidth * 0.45f
            val step = barWidth + gap
            val startX = (size.width - step * count) / 2f
            val maxH = size.height * 0.78f
            for (i in 0 until count) {
                val drawn = max(snapshotTargets[i], snapshotSmoothed[i])
                // Each bar is at least one bar width tall, so silence shows as a row of dots,
                // centred vertically.
                val h = maxOf(barWidth, drawn * maxH)
                val top = (size.height - h) / 2f
                // Opacity runs from 0.55 for silence to 1 at full level.
                val alpha = 0.55f + drawn.coerceIn(0f, 1f) * 0.45f
                drawRoundRect(
                    brush = Brush.verticalGradient(listOf(Color.White.copy(alpha = alpha), Color(0xFFDAC8F5).copy(alpha = alpha))),
                    topLeft = Offset(startX + i * step, top),
                    size = Size(barWidth, h),
                    cornerRadius = CornerRadius(barWidth / 2f),
                )
            }
        }
    }
}

// Maps a two-letter country code to its pair of regional indicator symbols.
fun countryFlagEmoji(code: String?): String? {
    val cc = code?.uppercase() ?: return null
    // Null, wrong length and anything outside A..Z after uppercasing all give null.
    if (cc.length != 2 || !cc.all { it in 'A'..'Z' }) return null
    val cps = cc.map { 0x1F1E6 + (it.code - 'A'.code) }
    return cps.joinToString("") { String(Character.toChars(it)) }
}

/**
 * Returns (song, artist): "Artist - Song" gives ("Song", "Artist"). Otherwise it returns the whole
 * title with null, which covers no separator, a leading separator, or an empty side. Only the
 * first " - " splits.
 */
fun splitArtistTitle(title: String): Pair<String, String?> {
    val idx = title.indexOf(" - ")
    if (idx <= 0) return title to null
    val artist = title.substring(0, idx).trim()
    val song = title.substring(idx + 3).trim()
    if (artist.isEmpty() || song.isEmpty()) return title to null
    return song to artist
}

// djb2 hash of the lowercase name, reduced to a fraction of the colour wheel.
fun hueFromName(name: String): Float {
    var hash = 5381
    // The bytes are UTF-8 and signed, so non-ASCII bytes lower the hash. Int overflow wraps, and
    // toUInt reinterprets negatives so the remainder stays in 0..359.
    for (b in name.lowercase().toByteArray()) {
        hash = hash * 33 + b
    }
    return (hash.toUInt() % 360u).toFloat() / 360f
}

// The hue is a fraction of a full turn and wraps around into 0..1 before conversion to degrees.
fun hsvToColor(h: Float, s: Float, v: Float): Color {
    return Color.hsv((h % 1f + 1f) % 1f * 360f, s, v)
}

/**
 * The empty check skips replaceFirstChar, and only the first character changes.
 */
fun capitalizeFirst(value: String): String = if (value.isEmpty()) value else value.replaceFirstChar { it.uppercase() }
