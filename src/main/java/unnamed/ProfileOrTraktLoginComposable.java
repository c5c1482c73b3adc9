/*
 * Two-argument function, called with a Composer and a changed int, that shows either a profile
 * selection screen or a login dialog, passing each the same dismiss and result callbacks.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.ui.theme.ProfileScreensKt;
import com.ralrizo.mertstreamtv.ui.theme.TraktLoginDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileOrTraktLoginComposable implements Function2 {
    public final int type;
    public final Function0 onDismiss;
    public final Function1 onResult;

    /**
     * Which constructor runs depends only on argument order: Function0 first gives type 1, the
     * login dialog.
     */
    public ProfileOrTraktLoginComposable(Function0 onDismiss, Function1 onResult, int changedFlags) {
        this.type = 1;
        this.onDismiss = onDismiss;
        this.onResult = onResult;
    }

    /**
     * Function1 first gives type 0, the profile screen; both constructors store the callbacks in
     * the same fields.
     */
    public ProfileOrTraktLoginComposable(Function1 onResult, Function0 onDismiss, int changedFlags) {
        this.type = 0;
        this.onResult = onResult;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int type = this.type;

        Composer composer = (Composer) composerObject;

        ((Integer) changedObject).intValue();

        // Each branch passes a different constant through updateChangedFlags: 49 for the profile
        // screen and 55 for the dialog.
        switch (type) {

            case 0:

                int profileFlags = RecomposeScopeImplKt.updateChangedFlags(49);

                ProfileScreensKt.ProfileSelectScreen(this.onDismiss, this.onResult, composer, profileFlags);

                break;

            default:

                int traktFlags = RecomposeScopeImplKt.updateChangedFlags(55);

                TraktLoginDialogKt.TraktLoginDialog(this.onDismiss, this.onResult, composer, traktFlags);

                break;

        }
        return Unit.INSTANCE;
    }
}
