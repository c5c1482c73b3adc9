/*
 * Implements the (Composer, Integer) content lambda that re-invokes one of three list composables
 * with a list, two Function1 callbacks and a Function0. Kinds 0 and 1 draw the recent channels home
 * row, any other kind the sports hub main screen; all return Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.home.HomeRowsKt;
import com.ralrizo.mertstreamtv.sportshub.SportsHubScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListContentComposable implements Function2 {
    public final int kind;
    public final List itemList;
    public final Function1 onSelectItem;
    public final Function0 onAction;
    public final Function1 onChange;
    public final int changedFlags;

    /**
     * Takes the callbacks in the order onSelectItem, onChange, onAction, with kind last.
     */
    public ListContentComposable(List list, Function1 function1, Function1 function12, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.itemList = list;
        this.onSelectItem = function1;
        this.onChange = function12;
        this.onAction = function0;
        this.changedFlags = i;
    }

    /**
     * Fixes kind 2 and takes onAction before onChange, so the two constructors differ in argument
     * order.
     */
    public ListContentComposable(List list, Function1 function1, Function0 function0, Function1 function12, int i) {
        this.kind = 2;
        this.itemList = list;
        this.onSelectItem = function1;
        this.onAction = function0;
        this.onChange = function12;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int iIntValue = ((Integer) obj2).intValue();
                List list = this.itemList;
                Function1 function1 = this.onSelectItem;
                Function1 function12 = this.onChange;
                Function0 function0 = this.onAction;
                // Kinds 0 and 1 are the two restart points of RecentChannelsRow (its early return
                // for an empty list and its end), with the callbacks in the order onSelectItem,
                // onChange, onAction.
                HomeRowsKt.RecentChannelsRow(list, function1, function12, function0, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                List list2 = this.itemList;
                Function1 function13 = this.onSelectItem;
                Function1 function14 = this.onChange;
                Function0 function02 = this.onAction;
                HomeRowsKt.RecentChannelsRow(list2, function13, function14, function02, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The incoming Integer is only unboxed, so null throws. The mask comes from
                // changedFlags with bit value 1 ORed in; for example, 4 becomes 5.
                SportsHubScreenKt.HubMain(this.itemList, this.onSelectItem, this.onChange, this.onAction, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
