/*
 * Restart lambda for the profile input field: it holds two strings, a loading flag, a submit
 * callback and the caller's change flags, and redraws ToggleRow when Compose calls it with
 * a Composer and an Integer.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.ui.theme.ProfileScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileComposable implements Function2 {
    public final String name;
    public final String avatar;
    public final boolean loading;
    public final Function1 onSubmit;
    public final int changedFlags;

    public final Object invoke(Object composer, Object x) {
        Composer comp = (Composer) composer;
        ((Integer) x).getClass();
        // The Integer is only null-checked above. Bit 0 is set on the stored flags before
        // updateChangedFlags, so 0 becomes 1.
        int j = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ProfileScreensKt.ToggleRow(this.name, this.avatar, this.loading, this.onSubmit, comp, j);
        return Unit.INSTANCE;
    }

    public ProfileComposable(String name, String avatar, boolean loading, Function1 onSubmit, int changedFlags) {
        this.name = name;
        this.avatar = avatar;
        this.loading = loading;
        this.onSubmit = onSubmit;
        this.changedFlags = changedFlags;
    }
}
