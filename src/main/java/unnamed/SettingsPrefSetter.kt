/*
 * Handles one settings control per value of i. Most branches cast the incoming value, put it into
 * the shared state so the UI updates, and persist it under a fixed key in the demo_stream_prefs
 * file. Branch 9 instead starts or stops log capture and shows a toast. Branch 10 ignores its
 * argument, registers a preference listener and returns a PrefsListenerDisposable built from the
 * prefs and that listener.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.PreferenceListenerDisposable
import com.ralrizo.mertstreamtv.utils.LogCaptureManager

// Setting callbacks that store the new value in the state and in shared preferences, selected by i.
class SettingsPrefSetter(
    private val context: android.content.Context,
    stateHolder: MutableState<*>,
    private val i: Int,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    val state = stateHolder as MutableState<Any?>


    /**
     * Every branch except 10 returns Unit. A value of the wrong type throws ClassCastException
     * before the state or preferences change.
     */
    override fun invoke(value: Any?): Any? = when (i) {
        0 -> {
            val h = value as Boolean
            // The state is set before the write, and apply() writes asynchronously, so the UI
            // reflects the change without waiting for disk.
            state.value = h
            context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("hafif_mod_series", h).apply()
            Unit
        }
        1 -> {
            val f = value as Boolean
            state.value = f
            context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("sub_bold", f).apply()
            Unit
        }
        2 -> {
            val h = value as Boolean
            state.value = h
            context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("tunneling_enabled", h).apply()
            Unit
        }
        3 -> {
            val f = value as Boolean
            state.value = f
            context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("disable_atmos_passthrough", f).apply()
            Unit
        }
        4 -> {
            val f = value as Boolean
            state.value = f
            context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("force_full_range_color", f).apply()
            Unit
        }
        5 -> {
            val f = value as Boolean
            state.value = f
            context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("realtek_fix", f).apply()
            Unit
        }
        6 -> {
            val f = value as Boolean
            state.value = f
            context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("show_favorites_in_list", f).apply()
            Unit
        }
        7 -> {
            val f = value as Boolean
            state.value = f
            context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("show_custom_folders_in_list", f).apply()
            Unit
        }
        8 -> {
            val f = value as Boolean
            state.value = f
            context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("show_premium_folders_in_list", f).apply()
            Unit
        }
        // Unlike the other Boolean branches, this one writes nothing to preferences; only the
        // state and the capture manager change.
        9 -> {
            val h = value as Boolean
            state.value = h
            // Turning capture on always shows the started message, whatever startCapture does.
            if (h) {
                LogCaptureManager.startCapture(context)
                AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.log_capture_started_summary), 0)
            } else {
                // The Boolean from stopCapture picks the message: true gives the stopped summary
                // and false the not-started one. For example, switching off when capture never ran
                // shows the not-started message.
                val stopped = LogCaptureManager.stopCapture(context)
                AppToast.showToast(
                    context,
                    AppStrings.getLocalizedString(
                        context,
                        if (stopped) R.string.log_capture_stopped_summary
                        else R.string.log_capture_not_started_summary,
                    ),
                    1,
                )
            }
            Unit
        }
        10 -> {
            val prefs = context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE)
            // The listener is built with the same context and state and its own selector 2. Each
            // call registers a new listener, so repeated calls leave several registered.
            val listener = StatsForNerdsPrefsListener(context, state, 2)
            prefs.registerOnSharedPreferenceChangeListener(listener)
            // Returned so the caller holds the prefs and listener together; this is the only
            // branch whose result is not Unit.
            PreferenceListenerDisposable(prefs, listener)
        }
        11 -> {
            val f = value as Boolean
            state.value = f
            context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("deinterlace", f).apply()
            Unit
        }
        // The subtitle appearance settings in branches 12 to 15 and the last branch are strings,
        // so they go through putString rather than putBoolean.
        12 -> {
            val h = value as String
            state.value = h
            context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE)
                .edit().putString("sub_color", h).apply()
            Unit
        }
        13 -> {
            val h = value as String
            state.value = h
            context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE)
                .edit().putString("sub_bg_color", h).apply()
            Unit
        }
        14 -> {
            val h = value as String
            state.value = h
            context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE)
                .edit().putString("sub_size", h).apply()
            Unit
        }
        15 -> {
            val h = value as String
            state.value = h
            context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE)
                .edit().putString("sub_pos", h).apply()
            Unit
        }
        // Writes the same key as branch 1, so both branches update one stored value.
        16 -> {
            val h = value as Boolean
            state.value = h
            context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("sub_bold", h).apply()
            Unit
        }
        else -> {
            // Any i above 16, or a negative i, lands here and is treated as the font setting.
            val h = value as String
            state.value = h
            context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE)
                .edit().putString("sub_font", h).apply()
            Unit
        }
    }
}
