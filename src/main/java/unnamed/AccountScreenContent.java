/*
 * Replays a call to AccountOptionItem with the icon, colour, text and click callback captured at
 * construction, and is invoked by Compose with a Composer and an int. The int argument is unboxed
 * and then ignored.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralrizo.mertstreamtv.ui.theme.AccountManagementScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AccountScreenContent implements Function2 {

    public final ImageVector icon;
    public final long selectedColor;
    public final String backgroundDark;
    public final Function0 onSelectTint;
    public final int changedFlags;

    public AccountScreenContent(ImageVector icon, long selectedColor, String str, Function0<Unit> function0, int changedFlags) {
        this.icon = icon;
        this.selectedColor = selectedColor;
        this.backgroundDark = str;
        this.onSelectTint = function0;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The stored changedFlags get their lowest bit set before conversion, so a stored 6
        // becomes 7 and a stored 7 stays 7.
        AccountManagementScreenKt.AccountOptionItem(this.icon, this.selectedColor, this.backgroundDark, this.onSelectTint, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
