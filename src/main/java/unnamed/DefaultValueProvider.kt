/*
 * Supplies a default value chosen by kind: a hardware check, a fixed digest, a lookup map, an HTTP
 * client, home-screen handlers, or fresh Compose state holders with their starting values. Every
 * call builds a new object, so a caller that needs one shared instance must keep the result
 * itself.
 */
package unnamed

import android.os.Build
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.ralrizo.mertstreamtv.home.channelTileClickHandler
import com.ralrizo.mertstreamtv.home.onInfoCardAction
import com.ralrizo.mertstreamtv.home.onPlatformsStripAction
import com.ralrizo.mertstreamtv.home.onPosterCardAction
import java.io.File
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class DefaultValueProvider(val kind: Int) : Function0<Any?> {
  override fun invoke(): Any? = when (kind) {
    0 -> {
      // Detects Amlogic/Meson hardware from the board name or from /proc/cpuinfo
      var isAmlogic = false
      try {
        // Locale.ROOT keeps the lowercasing independent of the device language, so the substring
        // checks behave the same on every device.
        val hardware = Build.HARDWARE.lowercase(Locale.ROOT)
        if (!hardware.contains("amlogic") && !hardware.contains("meson")) {
          val cpuInfo = File("/proc/cpuinfo").readText().lowercase(Locale.ROOT)
          if (cpuInfo.contains("s905x4") || cpuInfo.contains("meson")) {
            isAmlogic = true
          }
        } else {
          isAmlogic = true
        }
      } catch (e: Exception) {
      }
      // Any failure while reading the board name or /proc/cpuinfo leaves the result false instead
      // of propagating.
      isAmlogic
    }
    // Returns the 32-byte SHA-256 digest of a fixed UTF-8 string, so every call yields the same
    // bytes.
    1 -> { val md = MessageDigest.getInstance("SHA-256"); md.digest("BACKUP_KEY_SEED_PLACEHOLDER".toByteArray(Charsets.UTF_8)) }
    2 -> Unit
    // Keys each entry by its value; if two entries shared a value, the later one would win.
    3 -> CharDirectionality.entries.associateBy { it.value }
    4 -> throw NullPointerException()
    5 -> throw NullPointerException()
    6 -> throw NullPointerException()
    7 -> OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
    8 -> onPosterCardAction()
    9 -> channelTileClickHandler()
    10 -> onPlatformsStripAction()
    11 -> onInfoCardAction()
    12 -> mutableStateOf("")
    13 -> mutableStateOf("")
    14 -> mutableStateOf(false)
    15 -> mutableStateOf(null)
    16 -> mutableStateOf(null)
    17 -> mutableStateOf(null)
    18 -> mutableIntStateOf(4)
    19 -> mutableIntStateOf(-1)
    20 -> mutableIntStateOf(-1)
    21 -> mutableStateOf("")
    22 -> Unit
    23 -> mutableStateOf(null)
    24 -> mutableStateListOf<Any?>()
    25 -> mutableStateOf("live")
    26 -> mutableStateOf("")
    27 -> mutableStateOf("")
    28 -> mutableIntStateOf(-1)
    else -> mutableStateOf(null)
  }
}
