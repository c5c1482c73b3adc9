/*
 * Replays one of five composables chosen by kind, with the arguments held in the generic fields
 * first, second, third and onClick. Each constructor fixes kind and places its values so that the
 * casts in the matching case succeed: 1 is IconLabelButton, 2 is OptionDialogItem and 4 is
 * ProfileEditDialog. The general constructor takes kind from its caller and serves 0 (a radio history
 * card) and 3 (MultiChannelSelectDialog).
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralrizo.mertstreamtv.Account;
import com.ralrizo.mertstreamtv.home.HomeRowsKt;
import com.ralrizo.mertstreamtv.profiles.ProfileManager;
import com.ralrizo.mertstreamtv.radio.RadioHistoryItem;
import com.ralrizo.mertstreamtv.ui.theme.LivePlayerScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.MultiScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.ProfileScreensKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class ScreenContentLambda6 implements Function2 {
    /**
     * Any value outside 0 to 3 takes the default branch, which casts its fields for ProfileEditDialog.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Function0 onClick;
    public final int changedBits;

    public ScreenContentLambda6(ImageVector first, String second, Modifier third, Function0 onClick, int flags, int changedBits) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    public ScreenContentLambda6(ProfileManager.Profile first, Function0 onClick, Function4 second, Function0 third, int changedBits) {
        this.kind = 4;
        this.first = first;
        this.onClick = onClick;
        this.second = second;
        this.third = third;
        this.changedBits = changedBits;
    }

    /**
     * The caller's kind must match the types passed. For 0, first is a RadioHistoryItem, second a
     * FocusRequester and third a Function0; for 3, first is a List, second an Account and third a
     * Function1. A mismatch throws ClassCastException, but only when invoke runs.
     */
    public ScreenContentLambda6(Object first, Object second, Function0 onClick, Function third, int changedBits, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.onClick = onClick;
        this.third = third;
        this.changedBits = changedBits;
    }

    /**
     * The FocusRequester goes into second and the ImageVector into third, the reverse of the
     * parameter order; case 2 casts them back the same way.
     */
    public ScreenContentLambda6(String first, ImageVector third, FocusRequester second, Function0 onClick, int changedBits) {
        this.kind = 2;
        this.first = first;
        this.third = third;
        this.second = second;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                Composer $composer = (Composer) p1;
                int intValue = (Integer) p2;
                // Unlike the other cases, this one forwards the incoming Integer as is and returns
                // whatever radioHistoryCardRecompose returns rather than Unit.
                return HomeRowsKt.radioHistoryCardRecompose((RadioHistoryItem) first, (FocusRequester) second,
                    onClick, (Function0) third, changedBits, $composer, intValue);
            }
            case 1: {
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                // This case builds its mask from the constant 1 and passes changedBits as
                // IconLabelButton's last argument, whereas the other cases OR changedBits with 1.
                int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
                LivePlayerScreenKt.IconLabelButton((ImageVector) first, (String) second, (Modifier) third,
                    onClick, $composer, $changed, changedBits);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                MultiScreenKt.OptionDialogItem((String) first, (ImageVector) third, (FocusRequester) second,
                    onClick, $composer, $changed);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                MultiScreenKt.MultiChannelSelectDialog((List) first, (Account) second, onClick,
                    (Function1) third, $composer, $changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                ProfileScreensKt.ProfileEditDialog((ProfileManager.Profile) first, onClick, (Function4) second,
                    (Function0) third, $composer, $changed);
                return Unit.INSTANCE;
            }
        }
    }
}
