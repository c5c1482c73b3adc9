/*
 * Serves as a single settings callback whose behavior is fixed by the kind given at construction.
 * Most kinds cast the argument to a Boolean, write it into the shared Compose state and save it
 * under one preference key. A few kinds do something else: prune search history, query a channel
 * lock, gate a toggle on premium-only mode, or register a preference listener. The same
 * MutableState is both read and written, so the type it must hold depends on the kind. Most kinds
 * return Unit; the lock query returns its answer, and the listener kinds return an object built
 * from the preferences and the registered listener.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.premiumfolders.PremiumOnlyMode
import com.ralrizo.mertstreamtv.ui.theme.PreferenceListenerDisposable

// Settings callbacks: each kind updates the state and persists the matching preference.
class ListenerHolderSettings(
    private val context: Context,
    stateHolder: MutableState<*>,
    private val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    val state = stateHolder as MutableState<Any?>

    /**
     * Dispatches on kind. An argument of the wrong type fails its cast with ClassCastException
     * before any state or preference changes. Any kind not matched below, including negative
     * numbers, falls to the last branch.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val size = p1 as String
                // The state is updated before the write, so the UI shows the choice at once. The
                // chained putString and apply calls mean editPrefs returns a preference editor,
                // and apply commits it asynchronously.
                state.value = size
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putString("content_poster_size", size).apply()
                Unit
            }
            1 -> {
                val term = p1 as String
                // The state must already hold a list here, and its elements are cast to String
                // while filtering.
                val current = state.value as List<*>
                // Removes every entry equal to the term, not just the first, so duplicates go
                // together. For example, ["a","b","a"] with term "a" becomes ["b"]. A term that is
                // not present leaves an equal copy of the list.
                val updated = current.map { it as String }.filter { it != term }
                // History is saved before the state is replaced, so observers only see the new
                // list after the save call has returned.
                PrefsHelper.saveSearchHistory(context, updated)
                state.value = updated
                Unit
            }
            2 -> {
                val stream = p1 as LiveStream
                // Returns the lock answer to the caller instead of Unit. When the stream has no
                // category id, the state value, cast to String, is used as the category.
                PrefsHelper.isChannelLocked(
                    context,
                    stream.streamId.toString(),
                    stream.categoryId ?: (state.value as String),
                )
            }
            3 -> {
                // Mode 0 opens the preference file private to the app; it is the same file the
                // toggle kinds write to.
                val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                val listener = StatsForNerdsPrefsListener(context, state, 0)
                // SharedPreferences holds registered listeners weakly, so this listener keeps
                // firing only while something else, such as the returned object it is passed to,
                // still references it.
                prefs.registerOnSharedPreferenceChangeListener(listener)
                PreferenceListenerDisposable(prefs, listener)
            }
            4 -> {
                val b = p1 as Boolean
                // When premium-only mode is on, the request is ignored and the state keeps its
                // value. Nothing is saved in either case.
                if (!PremiumOnlyMode.isPremiumOnlyModeEnabled(context)) {
                    state.value = b
                }
                Unit
            }
            5 -> {
                val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                // Same registration as kind 3, but with listener mode 1 and a different holder
                // type returned.
                val listener = StatsForNerdsPrefsListener(context, state, 1)
                prefs.registerOnSharedPreferenceChangeListener(listener)
                PreferenceListenerDisposable(prefs, listener)
            }
            6 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("turbo_mod", booleanValue).apply()
                Unit
            }
            7 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("sade_anasayfa", booleanValue).apply()
                Unit
            }
            8 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("show_clock", booleanValue).apply()
                Unit
            }
            9 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("show_end_time", booleanValue).apply()
                Unit
            }
            10 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("show_intro", booleanValue).apply()
                Unit
            }
            11 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("auto_start", booleanValue).apply()
                // Turning auto start on also asks for notification permission. This happens only
                // on API 33 and later, where POST_NOTIFICATIONS is a runtime permission, and only
                // if it is not yet granted. Turning auto start off never prompts.
                if (booleanValue &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(
                        context,
                        "android.permission.POST_NOTIFICATIONS",
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Requesting a permission needs an Activity. From any other context the
                    // preference is still saved, but no prompt appears.
                    val activity = context as? Activity
                    if (activity != null) {
                        // The result arrives through the activity's permission callback under
                        // request code 101. This branch does not wait for it and returns Unit
                        // either way.
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf("android.permission.POST_NOTIFICATIONS"),
                            101,
                        )
                    }
                }
                Unit
            }
            12 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("show_epg_in_channel_list", booleanValue).apply()
                Unit
            }
            13 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("show_account_name_in_premium_folders", booleanValue).apply()
                Unit
            }
            14 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("show_stats_in_info_bar", booleanValue).apply()
                Unit
            }
            15 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("freeze_on_channel_change", booleanValue).apply()
                Unit
            }
            16 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                // Unlike the kinds around it, this one saves through a PrefsHelper setter rather
                // than writing a key directly.
                PrefsHelper.setLiveScreenDesign(context, booleanValue)
                Unit
            }
            17 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("large_info_bar_enabled", booleanValue).apply()
                Unit
            }
            18 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("category_dwell_select_enabled", booleanValue).apply()
                Unit
            }
            19 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("smart_context_panel_enabled", booleanValue).apply()
                Unit
            }
            20 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("auto_start_preview", booleanValue).apply()
                Unit
            }
            21 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("focus_play_enabled", booleanValue).apply()
                Unit
            }
            22 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("show_recently_added", booleanValue).apply()
                Unit
            }
            23 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("show_genres_entry", booleanValue).apply()
                Unit
            }
            24 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                // This is the only toggle stored in a separate preference file, trakt_prefs, so
                // readers of the main file will not see it.
                ComposeHelpers.editPrefs(0, context, "context", "trakt_prefs")
                    .putBoolean("scrobble_enabled", booleanValue).apply()
                Unit
            }
            25 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("afr_enabled", booleanValue).apply()
                Unit
            }
            26 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("live_afr_enabled", booleanValue).apply()
                Unit
            }
            27 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("disable_frame_rate_hint", booleanValue).apply()
                Unit
            }
            28 -> {
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("hafif_mod", booleanValue).apply()
                Unit
            }
            else -> {
                // Catches kind 29 and above, as well as any other unmatched number, and all of
                // them save the same key, hafif_mod_vod.
                val booleanValue = p1 as Boolean
                state.value = booleanValue
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("hafif_mod_vod", booleanValue).apply()
                Unit
            }
        }
    }
}
