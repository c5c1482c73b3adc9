/*
 * Wraps three composable calls as one Function2 whose fields change meaning by constructor. The
 * selection constructor sets variant 2 for MultiScreenOptionCard. The list constructor sets variant 1 for
 * IconSection. The boolean-first constructor sets variant 0 for the genre picker dialog content.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralrizo.mertstreamtv.genres.GenrePickerDialogKt;
import com.ralrizo.mertstreamtv.ui.theme.RichHomeScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.SelectionScreenKtKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda8 implements Function2 {
    public final int variant;
    /**
     * content holds a Modifier for variant 2, a Function2 for variant 1 and the dismiss action for
     * variant 0.
     */
    public final Object content;
    public final boolean flag;
    /**
     * icon holds an ImageVector for variants 1 and 2 and the selection callback for variant 0.
     */
    public final Object icon;
    /**
     * items holds the click action for variant 2, the list for variant 1 and the confirm action
     * for variant 0.
     */
    public final Object items;
    /**
     * label holds a String title, or the selected Integer for variant 0; invoke casts it by
     * variant.
     */
    public final Object label;
    public final int paramBits;

    public ScreenContentLambda8(String label, ImageVector imageVector, boolean flag, Modifier modifier, Function0 onClick, int paramBits) {
        this.variant = 2;
        this.label = label;
        this.icon = imageVector;
        this.flag = flag;
        this.content = modifier;
        this.items = onClick;
        this.paramBits = paramBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.variant) {
            case 0:
                Composer dialogComposer = (Composer) composerArg;
                int changed = ((Integer) flagsArg).intValue();
                // Variant 0 forwards the caller's flags unchanged and returns whatever the dialog
                // content function returns, not Unit.
                return GenrePickerDialogKt.genrePickerDialogContent(this.flag, (Integer) this.label, (Function1) this.icon, (Function0) this.items, (Function0) this.content, this.paramBits, dialogComposer, changed);
            case 1:
                Composer sectionComposer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                // paramBits | 1 sets the lowest bit before RecomposeScopeImplKt.a, so paramBits 6
                // becomes 7; the caller's flags are only unboxed.
                RichHomeScreenKt.IconSection((String) this.label, (ImageVector) this.icon, (List) this.items, this.flag, (Function2) this.content, sectionComposer, RecomposeScopeImplKt.updateChangedFlags(this.paramBits | 1));
                break;
            default:
                Composer selectionComposer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                int selectionFlags = RecomposeScopeImplKt.updateChangedFlags(this.paramBits | 1);
                SelectionScreenKtKt.MultiScreenOptionCard((String) this.label, (ImageVector) this.icon, this.flag, (Modifier) this.content, (Function0) this.items, selectionComposer, selectionFlags);
                break;
        }
        return Unit.INSTANCE;
    }

    public ScreenContentLambda8(String label, ImageVector imageVector, List list, boolean flag, Function2 content, int paramBits) {
        this.variant = 1;
        this.label = label;
        this.icon = imageVector;
        this.items = list;
        this.flag = flag;
        this.content = content;
        this.paramBits = paramBits;
    }

    public ScreenContentLambda8(boolean flag, Integer selected, Function1 onSelect, Function0 onConfirm, Function0 onDismiss, int paramBits) {
        this.variant = 0;
        this.flag = flag;
        this.label = selected;
        this.icon = onSelect;
        this.items = onConfirm;
        this.content = onDismiss;
        this.paramBits = paramBits;
    }
}
