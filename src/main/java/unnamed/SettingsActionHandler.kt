/*
 * Turns one settings click into a state change plus a saved preference, with actionIndex (fixed at
 * construction) choosing the behaviour. Most branches read the current value from the shared
 * MutableState and compute the next one. They write it back to the state first and then store it
 * in the "mert_stream_prefs" preferences under a key for that option. Boolean options flip and
 * string or number options step through a fixed cycle; a few actions instead clear data, show a
 * toast or end the process. The state must already hold the type a branch casts to, or the cast
 * throws before anything is saved.
 */
package unnamed

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.profiles.ProfileManager
import com.ralrizo.mertstreamtv.ui.theme.setThemeColor

// Settings click handler: each action toggles or cycles its option, stores it in the state and saves it.
class SettingsActionHandler(
    val context: Context,
    stateHolder: MutableState<*>,
    val actionIndex: Int
) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    val state = stateHolder as MutableState<Any?>

    /**
     * Runs the one action chosen by actionIndex; every index above 28 falls into the final branch,
     * which cycles the green shortcut.
     */
    override fun invoke() {
        when (actionIndex) {
            0 -> {
                // When the premium check fails, only a toast is shown and the state is left
                // unchanged, so the option cannot be switched on; neither path writes a
                // preference.
                if (!PrefsHelper.isPremiumUnlocked(this@SettingsActionHandler.context))
                    AppToast.showToast(this@SettingsActionHandler.context, AppStrings.getLocalizedString(this@SettingsActionHandler.context, R.string.premium_folder_title), 0)
                else
                    this@SettingsActionHandler.state.value = true
            }
            1 -> {
                val newHistory = emptyList<String>()
                // The empty list is saved first and then published to the state, so the stored
                // history and the displayed one are the same empty list.
                PrefsHelper.saveSearchHistory(this@SettingsActionHandler.context, newHistory)
                this@SettingsActionHandler.state.value = newHistory
            }
            2 -> {
                // Requires the state to hold a Boolean; a null or any other type throws here
                // before the state or the deinterlace preference changes.
                val turnedOn = !(this@SettingsActionHandler.state.value as Boolean)
                this@SettingsActionHandler.state.value = turnedOn
                ComposeHelpers.editPrefs(0, this@SettingsActionHandler.context, "context", "mert_stream_prefs").putBoolean("deinterlace", turnedOn).apply()
            }
            3 -> {
                val turnedOn = !(this@SettingsActionHandler.state.value as Boolean)
                this@SettingsActionHandler.state.value = turnedOn
                // Same flip as the previous branch, but the new value is stored through
                // PrefsHelper.setStatsForNerds instead of a key written here.
                PrefsHelper.setStatsForNerds(this@SettingsActionHandler.context, turnedOn)
            }
            4 -> {
                val turnedOn = !(this@SettingsActionHandler.state.value as Boolean)
                this@SettingsActionHandler.state.value = turnedOn
                // Same Boolean flip, with the value kept through ProfileManager.setAskOnStart.
                ProfileManager.setAskOnStart(this@SettingsActionHandler.context, turnedOn)
            }
            5 -> {
                // Reads the current flag through readState instead of a direct cast, then stores
                // the inverted value under recently_added_grid_view.
                val use = !(this@SettingsActionHandler.state.value as Boolean)
                this@SettingsActionHandler.state.value = use
                ComposeHelpers.editPrefs(0, this@SettingsActionHandler.context, "context", "mert_stream_prefs").putBoolean("recently_added_grid_view", use).apply()
            }
            6 -> {
                // clearHistory gets null as its second argument; the state is then set to false
                // and the confirmation toast is shown whatever clearHistory did.
                PrefsHelper.clearHistory(this@SettingsActionHandler.context, null)
                this@SettingsActionHandler.state.value = false
                AppToast.showToast(this@SettingsActionHandler.context, AppStrings.getLocalizedString(this@SettingsActionHandler.context, R.string.reset_history_title), 0)
            }
            7 -> {
                // The state is reset before the deletion starts, so it is false whether the cache
                // is cleared or the clearing fails.
                this@SettingsActionHandler.state.value = false
                try {
                    val cleared = this@SettingsActionHandler.context.cacheDir.deleteRecursively()
                    // Any exception thrown while deleting the cache directory, or a deletion that
                    // reports failure, leads to the error toast; otherwise the success toast is shown.
                    AppToast.showToast(this@SettingsActionHandler.context, AppStrings.getLocalizedString(this@SettingsActionHandler.context, if (cleared) R.string.cache_cleared_title else R.string.cache_clear_error_title), 0)
                }
                catch (e: Exception) {
                    AppToast.showToast(this@SettingsActionHandler.context, AppStrings.getLocalizedString(this@SettingsActionHandler.context, R.string.cache_clear_error_title), 0)
                }
            }
            8 -> {
                // After the state is reset, the activity's task stack is closed only when the
                // context is an Activity, and System.exit(0) then ends the process in either case,
                // so nothing after this branch runs.
                this@SettingsActionHandler.state.value = false
                (this@SettingsActionHandler.context as? Activity)?.finishAffinity()
                java.lang.System.exit(0)
            }
            9 -> {
                val options = listOf("Akıcı", "Hızlı", "Işık Hızı (Anında)")
                // Steps to the next label in the list. For example, the last entry at index 2
                // gives (2 + 1) % 3 = 0 and wraps to the first, and a stale or unknown saved label
                // gives indexOf -1, so (-1 + 1) % 3 = 0 also picks the first. The label text
                // itself is what gets stored.
                val nextSpeed = options[(options.indexOf(this@SettingsActionHandler.state.value as String) + 1) % options.size]
                this@SettingsActionHandler.state.value = nextSpeed
                ComposeHelpers.editNamedPrefs(nextSpeed, "speed", this@SettingsActionHandler.context, "mert_stream_prefs", 0).putString("anim_speed", nextSpeed).apply()
            }
            10 -> {
                // Cycles small, medium, large; large and any unrecognised value both lead back to
                // small.
                val nextCache = when (this@SettingsActionHandler.state.value as String) {
                    "small" -> "medium"
                    "medium" -> "large"
                    else -> "small"
                }
                this@SettingsActionHandler.state.value = nextCache
                ComposeHelpers.editPrefs(0, this@SettingsActionHandler.context, "context", "mert_stream_prefs").putString("image_cache_size", nextCache).apply()
            }
            11 -> {
                // The mapping forms one loop: cyan, orange, red, green, purple, blue, white,
                // slateblue, then cyan again, because slateblue and unknown names fall to the else
                // branch.
                val nextTheme = when (this@SettingsActionHandler.state.value as String) {
                    "orange" -> "red"
                    "purple" -> "blue"
                    "red" -> "green"
                    "blue" -> "white"
                    "cyan" -> "orange"
                    "green" -> "purple"
                    "white" -> "slateblue"
                    else -> "cyan"
                }
                this@SettingsActionHandler.state.value = nextTheme
                ComposeHelpers.editPrefs(0, this@SettingsActionHandler.context, "context", "mert_stream_prefs").putString("app_theme", nextTheme).apply()
                // setThemeColor is called only after the state and the app_theme preference hold
                // the new name, and it receives that same name.
                setThemeColor(nextTheme)
            }
            12 -> {
                val options = listOf("Sağ Alt", "Sağ Üst", "Sol Alt", "Sol Üst")
                // Same wrap-around as the animation list: with four positions, index 3 gives (3 +
                // 1) % 4 = 0.
                val nextPos = options[(options.indexOf(this@SettingsActionHandler.state.value as String) + 1) % options.size]
                this@SettingsActionHandler.state.value = nextPos
                ComposeHelpers.editNamedPrefs(nextPos, "pos", this@SettingsActionHandler.context, "mert_stream_prefs", 0).putString("clock_pos", nextPos).apply()
            }
            13 -> {
                // Order is selection, last_channel, favorites, premium_folders; premium_folders
                // and unknown values return to selection.
                val nextStartup = when (this@SettingsActionHandler.state.value as String) {
                    "selection" -> "last_channel"
                    "last_channel" -> "favorites"
                    "favorites" -> "premium_folders"
                    else -> "selection"
                }
                this@SettingsActionHandler.state.value = nextStartup
                ComposeHelpers.editPrefs(0, this@SettingsActionHandler.context, "context", "mert_stream_prefs").putString("startup_screen_mode", nextStartup).apply()
            }
            14 -> {
                // The chain runs ExoPlayer, Sistem, VLC Player, MX Player and back to ExoPlayer;
                // an unrecognised name restarts at ExoPlayer.
                val nextPlayer = when (this@SettingsActionHandler.state.value as String) {
                    "Sistem" -> "VLC Player"
                    "ExoPlayer" -> "Sistem"
                    "MX Player" -> "ExoPlayer"
                    "VLC Player" -> "MX Player"
                    else -> "ExoPlayer"
                }
                this@SettingsActionHandler.state.value = nextPlayer
                ComposeHelpers.editPrefs(0, this@SettingsActionHandler.context, "context", "mert_stream_prefs").putString("live_player", nextPlayer).apply()
            }
            15 -> {
                // Cycles default, surface, texture; texture and unknown values go back to default.
                val nextMode = when (this@SettingsActionHandler.state.value as String) {
                    "default" -> "surface"
                    "surface" -> "texture"
                    else -> "default"
                }
                this@SettingsActionHandler.state.value = nextMode
                ComposeHelpers.editPrefs(0, this@SettingsActionHandler.context, "context", "mert_stream_prefs").putString("live_surface_mode", nextMode).apply()
            }
            16 -> {
                // Cycles default, fit, crop; crop and unknown values go back to default.
                val nextScaling = when (this@SettingsActionHandler.state.value as String) {
                    "default" -> "fit"
                    "fit" -> "crop"
                    else -> "default"
                }
                this@SettingsActionHandler.state.value = nextScaling
                ComposeHelpers.editPrefs(0, this@SettingsActionHandler.context, "context", "mert_stream_prefs").putString("live_scaling_mode", nextScaling).apply()
            }
            17 -> {
                val options = PrefsHelper.liveRetryFirstOptions
                // Accepts any Number and narrows it to Int before looking it up in
                // liveRetryFirstOptions; a value not among the options gives indexOf -1 and so
                // selects the first option.
                val currentFirst = (this@SettingsActionHandler.state.value as Number).toInt()
                val nextIndex = (options.indexOf(currentFirst) + 1) % options.size
                val nextFirst = options.get(nextIndex)
                this@SettingsActionHandler.state.value = nextFirst
                // Writes through getSharedPreferences with mode 0 (private) on the same file name,
                // without going through ComposeHelpers.
                val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                prefs.edit().putInt("live_retry_first_seconds", nextFirst).apply()
            }
            18 -> {
                val options = PrefsHelper.liveRetryMaxOptions
                val currentMax = (this@SettingsActionHandler.state.value as Number).toInt()
                // Same lookup over liveRetryMaxOptions; after the last option the modulo wraps
                // back to index 0.
                val nextIndex = (options.indexOf(currentMax) + 1) % options.size
                val nextMax = options.get(nextIndex)
                this@SettingsActionHandler.state.value = nextMax
                val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                prefs.edit().putInt("live_retry_max", nextMax).apply()
            }
            19 -> {
                // Cycles auto, cloudflare, google, quad9, adguard; adguard and unknown values
                // return to auto through the else branch.
                val nextDns = when (this@SettingsActionHandler.state.value as String) {
                    "auto" -> "cloudflare"
                    "cloudflare" -> "google"
                    "google" -> "quad9"
                    "quad9" -> "adguard"
                    else -> "auto"
                }
                this@SettingsActionHandler.state.value = nextDns
                ComposeHelpers.editPrefs(0, this@SettingsActionHandler.context, "context", "mert_stream_prefs").putString("dns_provider", nextDns).apply()
            }
            20 -> {
                // Uses the same player cycle as the live player but stores it under vod_player, so
                // the two choices change independently.
                val nextVodPlayer = when (this@SettingsActionHandler.state.value as String) {
                    "Sistem" -> "VLC Player"
                    "ExoPlayer" -> "Sistem"
                    "MX Player" -> "ExoPlayer"
                    "VLC Player" -> "MX Player"
                    else -> "ExoPlayer"
                }
                this@SettingsActionHandler.state.value = nextVodPlayer
                ComposeHelpers.editPrefs(0, this@SettingsActionHandler.context, "context", "mert_stream_prefs").putString("vod_player", nextVodPlayer).apply()
            }
            21 -> {
                // Two-way toggle: hls becomes ts, and every other value, ts included, becomes hls.
                val nextFormat = when (this@SettingsActionHandler.state.value as String) {
                    "hls" -> "ts"
                    else -> "hls"
                }
                this@SettingsActionHandler.state.value = nextFormat
                ComposeHelpers.editPrefs(0, this@SettingsActionHandler.context, "context", "mert_stream_prefs").putString("live_stream_format", nextFormat).apply()
            }
            22 -> {
                val options = listOf("Beyaz", "Sarı", "Yeşil", "Turkuaz", "Mavi", "Kırmızı")
                // Six colours, so the last one at index 5 wraps through (5 + 1) % 6 = 0.
                val nextColor = options[(options.indexOf(this@SettingsActionHandler.state.value as String) + 1) % options.size]
                this@SettingsActionHandler.state.value = nextColor
                ComposeHelpers.editNamedPrefs(nextColor, "color", this@SettingsActionHandler.context, "mert_stream_prefs", 0).putString("sub_color", nextColor).apply()
            }
            23 -> {
                val options = listOf("Yok", "Siyah (Yarı Saydam)", "Siyah", "Gri")
                // Four background choices; a label not in the list restarts at index 0.
                val nextBgColor = options[(options.indexOf(this@SettingsActionHandler.state.value as String) + 1) % options.size]
                this@SettingsActionHandler.state.value = nextBgColor
                ComposeHelpers.editNamedPrefs(nextBgColor, "color", this@SettingsActionHandler.context, "mert_stream_prefs", 0).putString("sub_bg_color", nextBgColor).apply()
            }
            24 -> {
                val options = listOf("Çok Küçük", "Küçük", "Orta", "Büyük", "Çok Büyük")
                // Five sizes; after the last, (4 + 1) % 5 = 0 returns to the first.
                val nextSize = options[(options.indexOf(this@SettingsActionHandler.state.value as String) + 1) % options.size]
                this@SettingsActionHandler.state.value = nextSize
                ComposeHelpers.editNamedPrefs(nextSize, "size", this@SettingsActionHandler.context, "mert_stream_prefs", 0).putString("sub_size", nextSize).apply()
            }
            25 -> {
                val options = listOf("En Alt", "Daha Alt", "Alt", "Orta", "Üst")
                val nextPos = options[(options.indexOf(this@SettingsActionHandler.state.value as String) + 1) % options.size]
                this@SettingsActionHandler.state.value = nextPos
                ComposeHelpers.editNamedPrefs(nextPos, "pos", this@SettingsActionHandler.context, "mert_stream_prefs", 0).putString("sub_pos", nextPos).apply()
            }
            26 -> {
                val options = listOf("Varsayılan", "Sans", "Serif", "Monospace")
                // Unlike the other lists, a missing label is clamped to index 0 before stepping,
                // so an unknown font gives (0 + 1) % 4 = 1, the second entry rather than the
                // first.
                val nextFont = options[(options.indexOf(this@SettingsActionHandler.state.value as String).let { if (it < 0) 0 else it } + 1) % options.size]
                this@SettingsActionHandler.state.value = nextFont
                ComposeHelpers.editNamedPrefs(nextFont, "font", this@SettingsActionHandler.context, "mert_stream_prefs", 0).putString("sub_font", nextFont).apply()
            }
            27 -> {
                val nextAudio = when (this@SettingsActionHandler.state.value as String) {
                    "auto" -> "stereo"
                    "stereo" -> "passthrough"
                    else -> "auto"
                }
                this@SettingsActionHandler.state.value = nextAudio
                ComposeHelpers.editPrefs(0, this@SettingsActionHandler.context, "context", "mert_stream_prefs").putString("audio_output_mode", nextAudio).apply()
            }
            28 -> {
                // One loop of fourteen values: none, zapping, open_favorites, favorites, stats,
                // aspect_ratio, audio_track, subtitles, add_premium_folder, refresh_playlist,
                // epg_info, sleep_timer, pip, screen_off, then none again, because screen_off has
                // no entry of its own and lands in else.
                val nextRed = when (this@SettingsActionHandler.state.value as String) {
                    "add_premium_folder" -> "refresh_playlist"
                    "refresh_playlist" -> "epg_info"
                    "epg_info" -> "sleep_timer"
                    "sleep_timer" -> "pip"
                    "pip" -> "screen_off"
                    "none" -> "zapping"
                    "zapping" -> "open_favorites"
                    "open_favorites" -> "favorites"
                    "favorites" -> "stats"
                    "stats" -> "aspect_ratio"
                    "aspect_ratio" -> "audio_track"
                    "audio_track" -> "subtitles"
                    "subtitles" -> "add_premium_folder"
                    else -> "none"
                }
                this@SettingsActionHandler.state.value = nextRed
                ComposeHelpers.editPrefs(0, this@SettingsActionHandler.context, "context", "mert_stream_prefs").putString("shortcut_red", nextRed).apply()
            }
            else -> {
                // Same fourteen-step loop as the red shortcut, stored under shortcut_green; every
                // actionIndex not matched above reaches this branch.
                val nextGreen = when (this@SettingsActionHandler.state.value as String) {
                    "add_premium_folder" -> "refresh_playlist"
                    "refresh_playlist" -> "epg_info"
                    "epg_info" -> "sleep_timer"
                    "sleep_timer" -> "pip"
                    "pip" -> "screen_off"
                    "none" -> "zapping"
                    "zapping" -> "open_favorites"
                    "open_favorites" -> "favorites"
                    "favorites" -> "stats"
                    "stats" -> "aspect_ratio"
                    "aspect_ratio" -> "audio_track"
                    "audio_track" -> "subtitles"
                    "subtitles" -> "add_premium_folder"
                    else -> "none"
                }
                this@SettingsActionHandler.state.value = nextGreen
                ComposeHelpers.editPrefs(0, this@SettingsActionHandler.context, "context", "mert_stream_prefs").putString("shortcut_green", nextGreen).apply()
            }
        }
    }
}
