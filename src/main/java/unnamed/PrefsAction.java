/*
 * Zero-argument settings callbacks that update a MutableIntState shown on screen and, for most
 * kinds, persist a value. Kinds 0 to 2 remove history entries of given types and bump the state as
 * a counter. Kinds 3 and 4 step an EPG time shift within a fixed range. Kind 5, kind 6 and the
 * default branch each cycle a column count, grid column count or buffer size and store it with
 * putInt. In every branch the state is written before the stored value, so the screen reflects the
 * new value first.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;

import com.ralrizo.mertstreamtv.PrefsHelper;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class PrefsAction implements Function0<Unit> {
    public final int kind;
    public final Context context;
    public final MutableIntState state;

    public final Unit invoke() {
        // Kept as the result for kind 5 when the current count is 2, so 2 advances to 3.
        int newCols = 3;
        Unit u = Unit.INSTANCE;
        Context context = this.context;
        MutableIntState state = this.state;
        switch (this.kind) {
            case 0:
                PrefsHelper.INSTANCE.removeHistoryByTypes(context, SetsKt.setOf("live"));
                // The counter only goes up by one per removal. Its value matters only in that it
                // changes, so observers of the state see an update even when the same types are
                // removed again.
                state.setIntValue(state.getIntValue() + 1);
                return u;
            case 1:
                PrefsHelper.INSTANCE.removeHistoryByTypes(context, ArraysKt.toSet(new String[]{"vod", "movie"}));
                state.setIntValue(state.getIntValue() + 1);
                return u;
            case 2:
                PrefsHelper.INSTANCE.removeHistoryByTypes(context, SetsKt.setOf("series"));
                state.setIntValue(state.getIntValue() + 1);
                return u;
            case 3:
                // Steps down by one and clamps to -3..3, so -3 stays -3. The clamped state value
                // is then saved through setEpgTimeShiftHours.
                state.setIntValue(RangesKt.coerceIn(state.getIntValue() - 1, -3, 3));
                PrefsHelper.INSTANCE.setEpgTimeShiftHours(context, state.getIntValue());
                return u;
            case 4:
                // Same clamp going up: 2 becomes 3, and 3 stays 3.
                state.setIntValue(RangesKt.coerceIn(state.getIntValue() + 1, -3, 3));
                PrefsHelper.INSTANCE.setEpgTimeShiftHours(context, state.getIntValue());
                return u;
            case 5:
                // Cycle the column count 1 -> 2 -> 3 -> 1
                int i = state.getIntValue();
                // Any value other than 1, 2 or 3, for example 0, restarts the cycle at 2.
                if (i != 1) {
                    if (i != 2) {
                        if (i == 3) {
                            newCols = 1;
                        } else {
                            newCols = 2;
                        }
                    }
                } else {
                    newCols = 2;
                }
                state.setIntValue(newCols);
                context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putInt("hafif_mod_columns", newCols).apply();
                return u;
            case 6:
                // Cycle the grid columns 0 -> 5 -> 6 -> 7 -> 8 -> 0
                int v = state.getIntValue();
                int n;
                // Values outside the cycle, including 8 and for example 4, go to 0.
                if (v != 0) {
                    if (v != 5) {
                        n = 7;
                        if (v != 6) {
                            if (v != 7) {
                                n = 0;
                            } else {
                                n = 8;
                            }
                        }
                    } else {
                        n = 6;
                    }
                } else {
                    n = 5;
                }
                state.setIntValue(n);
                context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putInt("content_grid_columns", n).apply();
                return u;
            default:
                // Step to the next buffer size, wrapping from 150000 back to 1000
                int v_ = state.getIntValue();
                // A value not in the cycle, such as 4000, fails every test and leaves n_ at 50000,
                // so the cycle resumes from there.
                int n_ = 2000;
                if (v_ != 1000) {
                    // next holds the value chosen by the matching else branch: 2000 takes next =
                    // 3000, 10000 takes next = 30000 and 50000 takes next = 100000.
                    int next = 3000;
                    if (v_ != 2000) {
                        n_ = 10000;
                        if (v_ != 3000) {
                            next = 30000;
                            if (v_ != 10000) {
                                n_ = 50000;
                                if (v_ != 30000) {
                                    next = 100000;
                                    if (v_ != 50000) {
                                        if (v_ != 100000) {
                                            if (v_ == 150000) {
                                                n_ = 1000;
                                            }
                                        } else {
                                            n_ = 150000;
                                        }
                                    } else {
                                        n_ = next;
                                    }
                                }
                            } else {
                                n_ = next;
                            }
                        }
                    } else {
                        n_ = next;
                    }
                }
                state.setIntValue(n_);
                context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putInt("buffer_size_ms", n_).apply();
                return u;
        }
    }

    public PrefsAction(Context context, MutableIntState state, int kind) {
        this.kind = kind;
        this.context = context;
        this.state = state;
    }
}
