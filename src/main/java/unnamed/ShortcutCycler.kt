/*
 * Each call reads the current value from the state, steps to the next entry of a fixed list with
 * wrap-around, and writes it back to the state so the screen updates. Only then is the value
 * stored. The shortcut and unlock modes save into the mert_stream_prefs preferences with apply,
 * which returns before the disk write ends; the toggle mode saves through PrefsHelper instead.
 */
package unnamed

import android.content.Context

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.PrefsHelper

/**
 * Click handler that moves a setting to its next value and saves it. The mode
 * selects the setting: the yellow shortcut, the blue shortcut, the parent
 * unlock minutes, or a boolean toggle.
 */
class ShortcutCycler(val context: Context, val state: MutableState<*>, val mode: Int) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> { // yellow remote shortcut, saved as shortcut_yellow; unknown values go back to "none"
                val cycle = listOf<String>("none", "zapping", "open_favorites", "favorites", "stats", "aspect_ratio", "audio_track", "subtitles", "add_premium_folder", "refresh_playlist", "epg_info", "sleep_timer", "pip", "screen_off")
                val cur = state.value as String
                val idx = cycle.indexOf(cur)
                // From "screen_off" at index 13, (13 + 1) % 14 = 0 wraps back to the first entry.
                // The -1 that indexOf gives for an unknown value lands on index 0 the same way.
                val next = cycle.get((idx + 1) % cycle.size)
                (state as MutableState<String>).value = next
                context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("shortcut_yellow", next).apply()
            }
            1 -> { // blue remote shortcut, saved as shortcut_blue; unknown values go back to "none"
                val cycle = listOf<String>("none", "zapping", "open_favorites", "favorites", "stats", "aspect_ratio", "audio_track", "subtitles", "add_premium_folder", "refresh_playlist", "epg_info", "sleep_timer", "pip", "screen_off")
                val cur = state.value as String
                val idx = cycle.indexOf(cur)
                // Uses the same list and wrap as the yellow shortcut, but the result is stored
                // under its own key.
                val next = cycle.get((idx + 1) % cycle.size)
                (state as MutableState<String>).value = next
                context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("shortcut_blue", next).apply()
            }
            2 -> { // parent unlock duration
                val options = PrefsHelper.parentUnlockOptions
                // Minutes not found among the options give index -1, so the first option is chosen
                // next.
                val idx = options.indexOf((state.value as Number).toInt())
                // Option entries are read as Number and narrowed to Int before they are stored.
                val next = (options.get((idx + 1) % options.size) as Number).toInt()
                (state as MutableState<Int>).value = next
                context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putInt("parent_unlock_minutes", next).apply()
            }
            else -> {
                // The boolean flips on every call, so two clicks restore the starting value.
                val next = !(state.value as Boolean)
                (state as MutableState<Boolean>).value = next
                PrefsHelper.setStatsForNerds(context, next)
            }
        }
    }
}
