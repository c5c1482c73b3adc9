/*
 * Moves a selected time held in Compose state forward or back by one or ten minutes, clamped at a
 * bound captured at construction. The kind value chooses both the step and its direction. The
 * bound acts as a ceiling for the forward steps and as a floor for the backward steps.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.ui.theme.RewindTimelineDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RewindTimeAdjuster implements Function0<Unit> {
    /**
     * This is an upper limit for the default kind and kind 2, and a lower limit for kinds 0 and 1.
     */
    public final long bound;
    public final MutableState<Long> selectedTime;
    public final int kind;

    public RewindTimeAdjuster(long l, MutableState mutableState, int n) {
        this.kind = n;
        this.bound = l;
        this.selectedTime = mutableState;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        int n = this.kind;
        MutableState<Long> mutableState = this.selectedTime;
        long l = this.bound;
        switch (n) {
            default: {
                // Adds 600000 ms. For example, a selected time of 5000000 with a bound of 5300000
                // gives 5600000, which is clamped to 5300000.
                long l2 = ((Long) mutableState.getValue()).longValue() + 600000L;
                mutableState.setValue(l2 > l ? Long.valueOf(l) : Long.valueOf(l2));
                return unit;
            }
            case 2: {
                long l3 = ((Long) mutableState.getValue()).longValue() + 60000L;
                mutableState.setValue(l3 > l ? Long.valueOf(l) : Long.valueOf(l3));
                return unit;
            }
            case 1: {
                // Subtracts 60000 ms, and the result never falls below the bound.
                long l4 = ((Long) mutableState.getValue()).longValue() - 60000L;
                mutableState.setValue(l4 < l ? Long.valueOf(l) : Long.valueOf(l4));
                return unit;
            }
            case 0: {
                // With a selected time of 120000 and a bound of 0, 120000 - 600000 = -480000,
                // which is below 0, so the state becomes 0.
                long l5 = ((Long) mutableState.getValue()).longValue() - 600000L;
                mutableState.setValue(l5 < l ? Long.valueOf(l) : Long.valueOf(l5));
                return unit;
            }
        }
    }
}
