/*
 * Stores the arguments of one PlayerTextButton call and calls PlayerComponentsKt.PlayerTextButton again
 * with them whenever invoke gets a Composer and an Integer. The Integer must be non-null, since it
 * is unboxed.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ralrizo.mertstreamtv.ui.theme.PlayerComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PlayerComponentsLambda implements Function2 {
    public final String title;
    public final Function0 onClick;
    public final Modifier modifier;
    public final long color;
    public final int changedBits;
    public final int defaultBits;

    public PlayerComponentsLambda(String title, Function0 onClick, Modifier modifier, long color,
                           int changedBits, int defaultBits) {
        this.title = title;
        this.onClick = onClick;
        this.modifier = modifier;
        this.color = color;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The lowest bit is forced on before updateChangedFlags, so a stored changedBits of 6
        // becomes 7. defaultBits goes through untouched as the last argument.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        PlayerComponentsKt.PlayerTextButton(title, onClick, modifier, color, $composer, $changed, defaultBits);
        return Unit.INSTANCE;
    }
}
