/*
 * Captures every argument of an account input field so the Compose runtime can call it again as a
 * (Composer, Int) lambda when this part recomposes. Each invocation rebuilds the call to
 * AccountInputField with the same captured values and fresh change flags.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralrizo.mertstreamtv.ui.theme.AddEditAccountScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AddEditAccountComposable implements Function2 {
    public final String title;
    public final String subtitle;
    public final ImageVector icon;
    public final boolean isEnabled;
    public final int selectedIndex;
    public final FocusRequester focusRequester;
    public final Function0 onClick;
    public final Function1 onValueChange;
    /**
     * Flags from the original call. Bit 0 is forced on before each reuse.
     */
    public final int changedBits;
    /**
     * Passed through untouched on every invocation.
     */
    public final int defaultBits;

    public AddEditAccountComposable(String title, String subtitle, ImageVector icon, boolean isEnabled, int selectedIndex, FocusRequester focusRequester, Function0 onClick, Function1 onValueChange, int changedBits, int defaultBits) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.isEnabled = isEnabled;
        this.selectedIndex = selectedIndex;
        this.focusRequester = focusRequester;
        this.onClick = onClick;
        this.onValueChange = onValueChange;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Integer) changed).intValue();
        // The incoming changed argument is unboxed, so null throws NullPointerException, and then
        // discarded. Flags come from the stored bits instead: a stored 6 becomes 7 before
        // updateChangedFlags adjusts it.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        AddEditAccountScreenKt.AccountInputField(title, subtitle, icon, isEnabled, selectedIndex, focusRequester, onClick, onValueChange, composer, changedFlags, defaultBits);
        return Unit.INSTANCE;
    }
}
