/*
 * Advances a settings value to the next entry of options, wrapping from the last entry back to the
 * first. It then writes the new value to valueState, so the UI updates, and to the mert_stream_prefs
 * SharedPreferences file with apply, which saves asynchronously. caseIndex picks the preference
 * key and how an unknown current value is handled. options must be non-empty, since its size is
 * the modulo divisor.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState

class PrefCycleAction(
    val options: List<Any?>,
    val context: Context,
    valueStateHolder: MutableState<*>,
    val caseIndex: Int
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    val valueState = valueStateHolder as MutableState<Any?>

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val current = valueState.value as Number
                // indexOf compares boxed values, so a match needs options to hold Longs. An
                // unknown value acts as index 2, so with four options the next value is
                // options[3].
                val index = options.indexOf(current.toLong()).let { if (it == -1) 2 else it }
                val next = options[(index + 1) % options.size].let { (it as Number).toLong() }
                valueState.value = next
                context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putLong("info_bar_duration_ms", next).apply()
            }
            1 -> {
                // An unknown color acts as index 0, so the cycle resumes at options[1].
                val index = options.indexOf(valueState.value as String).let { if (it == -1) 0 else it }
                val next = options[(index + 1) % options.size] as String
                valueState.value = next
                context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("channel_list_focus_color", next).apply()
            }
            2 -> {
                val index = options.indexOf(valueState.value as String).let { if (it == -1) 0 else it }
                val next = options[(index + 1) % options.size] as String
                valueState.value = next
                context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("epg_accent_color", next).apply()
            }
            else -> {
                // Here an unknown value yields -1, and (-1 + 1) % size is 0, so the cycle restarts
                // at the first option.
                val index = options.indexOf(valueState.value as String)
                val next = options[(index + 1) % options.size] as String
                valueState.value = next
                context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("video_decoder_mode", next).apply()
                // The flag follows the mode: it is true only for exactly software and false for
                // every other option.
                val softwareDecoder = next == "software"
                context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE).edit().putBoolean("force_software_video_decoder", softwareDecoder).apply()
            }
        }
    }
}
