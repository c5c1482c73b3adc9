/*
 * Captures a Category, its selected and highlighted flags, a Modifier and a click callback, so
 * that each call with a Composer renders the same CategoryItem again.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ralrizo.mertstreamtv.model.Category;
import com.ralrizo.mertstreamtv.ui.theme.LiveEpgScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LiveEpgCategoryComposable implements Function2 {
    public final Category category;
    public final boolean selected;
    public final boolean highlighted;
    public final Modifier modifier;
    /**
     * Passed unchanged to CategoryItem; this class never calls it itself.
     */
    public final Function0 onClick;

    public LiveEpgCategoryComposable(Category category, boolean selected, boolean highlighted, Modifier modifier, Function0 function0, int changedFlags) {
        this.category = category;
        this.selected = selected;
        this.highlighted = highlighted;
        this.modifier = modifier;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The flags come from the constant 1 through updateChangedFlags, so every call passes the
        // same value to CategoryItem.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        LiveEpgScreenKt.CategoryItem(this.category, this.selected, this.highlighted, this.modifier, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
