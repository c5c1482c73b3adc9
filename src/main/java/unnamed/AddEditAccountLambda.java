/*
 * Captures the arguments of AddEditAccountScreenKt.AccountModeCard so it can be called again with
 * just a Composer and an Integer. invoke ignores the Integer's value and always passes the fixed
 * constant 24577 through updateChangedFlags, so the flags never depend on the caller.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralrizo.mertstreamtv.ui.theme.AddEditAccountScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AddEditAccountLambda implements Function2 {

    public final Modifier modifier;
    public final String title;
    public final ImageVector otherViewModel;
    public final boolean onConfirm;
    public final boolean onDismiss;
    public final Function0 pRPaddingValues;

    /**
     * The trailing int is accepted but not stored; only the six values before it reach
     * AccountModeCard.
     */
    public AddEditAccountLambda(Modifier modifier, String title, ImageVector otherViewModel, boolean onConfirm, boolean onDismiss, Function0 pRPaddingValues, int unused) {
        this.modifier = modifier;
        this.title = title;
        this.otherViewModel = otherViewModel;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.pRPaddingValues = pRPaddingValues;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        AddEditAccountScreenKt.AccountModeCard(this.modifier, this.title, this.otherViewModel, this.onConfirm, this.onDismiss, this.pRPaddingValues, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(24577));
        return Unit.INSTANCE;
    }
}
