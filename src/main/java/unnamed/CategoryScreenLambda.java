/*
 * Function2 that, when invoked with a Composer, renders one of two composables with captured
 * arguments: kind 0 a TvSelectableButton, kind 1 a SearchDropdownPopup. Two shared fields change
 * meaning with kind: value holds the label String or the result ArrayList, and target holds the
 * Modifier or the FocusRequester. onClick and the two colours keep one meaning for both kinds and
 * are read directly.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import com.ralrizo.mertstreamtv.ui.theme.CategoryManagementScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.GlobalSearchScreenKt;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CategoryScreenLambda implements Function2 {
    public final long backgroundColor;
    public final long contentColor;
    public final Function0 onClick;
    public final Object target;
    /**
     * Declared as Serializable because both String and ArrayList implement it, which lets one
     * field hold either.
     */
    public final Serializable value;
    public final int kind;

    public CategoryScreenLambda(String value, Function0 onClick, Modifier modifier, long backgroundColor, long contentColor, int flags) {
        this.kind = 0;
        this.value = value;
        this.onClick = onClick;
        this.target = modifier;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                String str = (String) this.value;
                Modifier modifier = (Modifier) this.target;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                // TvSelectableButton receives backgroundColor and then contentColor after the
                // modifier, in the same order the constructor takes them, with changed derived
                // from 1.
                CategoryManagementScreenKt.TvSelectableButton(str, onClick, modifier, backgroundColor, contentColor, composer, changed);
                break;
            }
            default: {
                ArrayList arrayList = (ArrayList) this.value;
                FocusRequester focusRequester = (FocusRequester) this.target;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(27649);
                // SearchDropdownPopup receives the colours before the focus requester and onClick
                // last, a different order from kind 0, with changed derived from 27649.
                GlobalSearchScreenKt.SearchDropdownPopup(arrayList, backgroundColor, contentColor, focusRequester, onClick, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public CategoryScreenLambda(ArrayList value, long backgroundColor, long contentColor, FocusRequester focusRequester, Function0 onClick, int flags) {
        this.kind = 1;
        this.value = value;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.target = focusRequester;
        this.onClick = onClick;
    }
}
