/*
 * Holds the arguments of AccountManagementScreenKt.AccountActionRow and replays that call on the
 * Composer it is invoked with, returning Unit. The int second argument is read and ignored.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.ui.theme.AccountManagementScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AccountManagementScreenComposable implements Function2 {
    public final long accountId;
    public final String title;
    public final Function0 onAction;
    public final int changed;

    public AccountManagementScreenComposable(long accountId, String title, Function0 onAction, int changed) {
        this.accountId = accountId;
        this.title = title;
        this.onAction = onAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer)p0;
        ((Number)p1).intValue();
        // Sets the low bit on the stored flags before updateChangedFlags turns them into the value
        // passed on. For example, a stored 4 becomes 5.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        AccountManagementScreenKt.AccountActionRow(this.accountId, this.title, this.onAction, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
