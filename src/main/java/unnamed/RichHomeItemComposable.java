/*
 * Captures a TmdbResult, its index, focused and selected flags, a Modifier and a click callback,
 * so each call with a Composer renders HomeTmdbPosterCard with those same values.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ralrizo.mertstreamtv.model.TmdbResult;
import com.ralrizo.mertstreamtv.ui.theme.RichHomeScreen_2Kt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RichHomeItemComposable implements Function2 {
    public final TmdbResult item;
    public final int index;
    public final boolean focused;
    public final boolean selected;
    public final Modifier modifier;
    public final Function0 onClick;

    public RichHomeItemComposable(TmdbResult tmdbResult, int index, boolean focused, boolean selected, Modifier modifier, Function0 function0, int changedFlags) {
        this.item = tmdbResult;
        this.index = index;
        this.focused = focused;
        this.selected = selected;
        this.modifier = modifier;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The flags are always the constant 1 passed through updateChangedFlags.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        // Argument order must follow HomeTmdbPosterCard's parameters; focused and selected are
        // both booleans, so swapping them would still compile.
        RichHomeScreen_2Kt.HomeTmdbPosterCard(this.item, this.index, this.focused, this.selected, this.modifier, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
