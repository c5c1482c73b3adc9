/*
 * One Function0 class serves five small actions, chosen by variant. Two clear a list controller's
 * selection when it matches the stored index, one stores an int in Compose state and persists it,
 * one sets one int state and zeroes another, and one advances to the next entry of a list. The int
 * and the two object slots are captured at construction and read on each invoke.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;

import com.ralrizo.mertstreamtv.ui.theme.CategoryListController;
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ControllerAction implements Function0<Unit> {
    public final int variant;

    public final int value;

    public final Object target;

    public final Object handler;

    /**
     * Used where handler is a MutableIntState, as variants 2 and 3 read it.
     */
    public ControllerAction(int value, Object target, MutableIntState mutableIntState, int variant) {
        this.variant = variant;
        this.value = value;
        this.target = target;
        this.handler = mutableIntState;
    }

    /**
     * Used where handler is a callback, as variants 0 and 1 and the default branch read it.
     */
    public ControllerAction(Object target, int value, Function function, int variant) {
        this.variant = variant;
        this.target = target;
        this.value = value;
        this.handler = function;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        Object handler = this.handler;
        int value = this.value;
        Object target = this.target;
        switch (variant) {
            case 0:
                CategoryListController categoryListController = (CategoryListController) target;
                Function0 onCategoryDone = (Function0) handler;
                // With value 3 and selectedIndex 3 the controller is reset, while with
                // selectedIndex 5 it is left alone; the callback runs in both cases.
                if (categoryListController.selectedIndex == value) {
                    categoryListController.reset();
                }
                onCategoryDone.invoke();
                return unit;
            case 1:
                ChannelListController channelListController = (ChannelListController) target;
                Function0 onChannelDone = (Function0) handler;
                if (channelListController.selectedIndex == value) {
                    channelListController.reset();
                }
                onChannelDone.invoke();
                return unit;
            case 2:
                // The Compose state changes first, then the same value is written to the
                // preferences with apply.
                Context context = (Context) target;
                ((MutableIntState) handler).setIntValue(value);
                ComposeHelpers.INSTANCE.editPrefs(0, context, "context", "mert_stream_prefs").putInt("kids_daily_limit_minutes", value).apply();
                return unit;
            case 3:
                MutableIntState selectedState = (MutableIntState) target;
                MutableIntState resetState = (MutableIntState) handler;
                selectedState.setIntValue(value);
                resetState.setIntValue(0);
                return unit;
            // With the list [5, 10, 15] and value 15, the index is 2 and (2 + 1) % 3 picks 5. A
            // value missing from the list gives index -1 and so the first entry. An empty list
            // must not reach here, because the modulo by zero throws.
            default:
                // Picks the entry after the current one, wrapping around
                List list = (List) target;
                ((Function1) handler).invoke(list.get((list.indexOf(Integer.valueOf(value)) + 1) % list.size()));
                return unit;
        }
    }
}
