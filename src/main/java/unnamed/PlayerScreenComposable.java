/*
 * Recomposes one of two player composables from fields filled by one of two constructors. The
 * constructor used fixes kind, and each field's meaning depends on it: subject is the view model
 * or the icon, detail is the LiveStream or the Modifier, and callback is a Function1 or a
 * Function0. code and mask also swap roles between the two branches of invoke.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralrizo.mertstreamtv.model.LiveStream;
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;
import com.ralrizo.mertstreamtv.ui.theme.LivePlayerScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.VideoPlayerScreenKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerScreenComposable implements Function2 {
    public final int kind;

    public final Object subject;

    public final int position;

    public final boolean flag;
    public final Object detail;

    public final Function callback;

    public final int code;

    public final int mask;

    /**
     * Selects kind 1 (IconSquareButton). Here code becomes the change mask, and mask is passed
     * through as the last argument.
     */
    public PlayerScreenComposable(ImageVector imageVector, int position, boolean flag, Modifier modifier, Function0 function0, int code, int mask) {
        this.kind = 1;
        this.subject = imageVector;
        this.position = position;
        this.flag = flag;
        this.detail = modifier;
        this.callback = function0;
        this.code = code;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Kind 0 passes code as a plain argument and derives the change flags from mask
                // with bit 0 set.
                LiveStream liveStream = (LiveStream) this.detail;
                Function1 function1 = (Function1) this.callback;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                LivePlayerScreenKt.PlayerOverlay((LivePlayerViewModel) this.subject, this.flag, this.position, liveStream, this.code, function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.mask | 1));
                break;
            default:
                Modifier modifier = (Modifier) this.detail;
                Function0 function0 = (Function0) this.callback;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Here code supplies the change flags, and mask goes through untouched.
                VideoPlayerScreenKt.IconSquareButton((ImageVector) this.subject, this.position, this.flag, modifier, function0, composer2, RecomposeScopeImplKt.updateChangedFlags(this.code | 1), this.mask);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Selects kind 0 (PlayerOverlay). Parameter order matches PlayerOverlay's call, not the field
     * order.
     */
    public PlayerScreenComposable(LivePlayerViewModel livePlayerViewModel, boolean flag, int position, LiveStream liveStream, int code, Function1 function1, int mask) {
        this.kind = 0;
        this.subject = livePlayerViewModel;
        this.flag = flag;
        this.position = position;
        this.detail = liveStream;
        this.code = code;
        this.callback = function1;
        this.mask = mask;
    }
}
