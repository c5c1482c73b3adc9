/*
 * Function2 that draws MultiScreen with a captured account, item list, selected index and select
 * action when Compose calls it with a Composer. Every variant makes the same call, so the variant
 * only picks between identical branches.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.Account;
import com.ralrizo.mertstreamtv.ui.theme.MultiScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MultiScreenComposableLambda implements Function2 {
    public final int variant;
    public final Account account;
    public final List items;
    public final Function0 onSelect;
    public final int selectedIndex;

    public MultiScreenComposableLambda(Account account, List items, int selectedIndex, Function0 onSelect, int changed, int variant) {
        this.variant = variant;
        this.account = account;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Object composer = (Composer)composerArg;
        switch (this.variant) {
            case 0: {
                // The flags passed on always come from the constant 3073 through
                // updateChangedFlags, independent of changedArg, so every invocation gives
                // MultiScreen the same flags.
                int flags = RecomposeScopeImplKt.updateChangedFlags(3073);
                // selectedIndex and onSelect are passed in this order, which is the reverse of the
                // constructor's parameter order.
                MultiScreenKt.MultiScreen(this.account, this.items, this.selectedIndex, this.onSelect, (Composer)composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(3073);
                MultiScreenKt.MultiScreen(this.account, this.items, this.selectedIndex, this.onSelect, (Composer)composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(3073);
                MultiScreenKt.MultiScreen(this.account, this.items, this.selectedIndex, this.onSelect, (Composer)composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
