/*
 * Moves a setting to the next entry of an option list on each call, writes it to the int state
 * with h and persists it. Variant 0 cycles plain numbers and saves them under
 * live_channel_drawer_width_percent. Any other variant cycles Pairs and saves through
 * PrefsHelper.setResizeMode.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;

import com.ralrizo.mertstreamtv.PrefsHelper;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DrawerWidthCycler implements Function0<Unit> {
    public final int variant;
    public final Context context;
    public final List options;
    public final MutableIntState widthState;

    public DrawerWidthCycler(List list, Context context, MutableIntState mutableIntState, int variant) {
        this.variant = variant;
        this.options = list;
        this.context = context;
        this.widthState = mutableIntState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        List list = this.options;
        MutableIntState mutableIntState = this.widthState;
        Context context = this.context;
        int found = -1;
        int position = 0;
        switch (this.variant) {
            case 0:
                // indexOf matches by equals on the boxed e() value, so the list must hold Integers
                // for a match to be found.
                int index = list.indexOf(mutableIntState.getIntValue());
                // Fall back to index 4 when the current value is not among the options
                if (index == -1) {
                    index = 4;
                }
                int size = list.size();
                // Wraps after the last option: with five options, index 4 gives 0, and with eight,
                // the fallback 4 gives 5. An empty list throws ArithmeticException here.
                int nextIndex = (index + 1) % size;
                int widthValue = ((Number) list.get(nextIndex)).intValue();
                mutableIntState.setIntValue(widthValue);
                ComposeHelpers.INSTANCE.editPrefs(0, context, "context", "demo_app_prefs").putInt("live_channel_drawer_width_percent", widthValue).apply();
                break;
            default:
                // Linear search for the first Pair whose second equals the state's e() value; found
                // stays -1 when none does.
                for (Pair pair : (List<Pair>) list) {
                    if (((Number) pair.getSecond()).intValue() == mutableIntState.getIntValue()) {
                        found = position;
                        break;
                    }
                    position++;
                }
                // With no match, (-1 + 1) % size picks the first Pair; a match on the last Pair
                // also wraps to index 0.
                int optionValue = ((Number) ((Pair) list.get((found + 1) % list.size())).getSecond()).intValue();
                mutableIntState.setIntValue(optionValue);
                PrefsHelper.INSTANCE.setResizeMode(context, optionValue);
                break;
        }
        return unit;
    }
}
