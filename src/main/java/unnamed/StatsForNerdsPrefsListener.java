/*
 * Keeps a Compose state in step with the stats_for_nerds preference. On every change callback it
 * re-reads the setting through PrefsHelper.isStatsForNerds and stores the result. All three kinds
 * behave the same way, and any other key, including a null key, is ignored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.PrefsHelper;

public final class StatsForNerdsPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final int kind;
    public final Context context;
    public final MutableState state;

    public StatsForNerdsPrefsListener(Context context, MutableState state, int kind) {
        this.kind = kind;
        this.context = context;
        this.state = state;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        switch (this.kind) {
            case (0x00): {
                // The hashCode comparison is only a quick pre-check, and equals decides the match.
                // The null test comes first, so neither call can run on a null key.
                if (key != null && key.hashCode() == 1895363796 && key.equals("stats_for_nerds")) {
                    // Reads the value fresh through context rather than from the prefs argument.
                    this.state.setValue(PrefsHelper.INSTANCE.isStatsForNerds(this.context));
                }
                return;
            }
            case (0x01): {
                if (key != null && key.hashCode() == 1895363796 && key.equals("stats_for_nerds")) {
                    this.state.setValue(PrefsHelper.INSTANCE.isStatsForNerds(this.context));
                }
                return;
            }
            default: {
                if (key != null && key.hashCode() == 1895363796 && key.equals("stats_for_nerds")) {
                    this.state.setValue(PrefsHelper.INSTANCE.isStatsForNerds(this.context));
                }
                return;
            }
        }
    }
}
