/*
 * Holds every argument of one IconActionButton call so the Compose runtime can re-run that call on
 * its own. invoke takes the Composer as its first argument, only type-checks the second, and
 * forwards the stored values unchanged.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralrizo.mertstreamtv.ui.theme.CommonComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CommonComponentsLambda implements Function2 {
    public final ImageVector icon;

    public final Modifier modifier;

    public final long tint;

    public final float size;

    public final float iconSize;

    public final Function0 onClick;

    /**
     * The caller's changed mask; invoke sets its lowest bit and passes it through
     * updateChangedFlags.
     */
    public final int changed;

    /**
     * Passed as the final argument without any adjustment.
     */
    public final int defaults;

    public CommonComponentsLambda(ImageVector icon, Modifier modifier, long tint, float size, float iconSize, Function0 onClick, int changed, int defaults) {
        this.icon = icon;
        this.modifier = modifier;
        this.tint = tint;
        this.size = size;
        this.iconSize = iconSize;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int a = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        CommonComponentsKt.IconActionButton(this.icon, this.modifier, this.tint, this.size, this.iconSize, this.onClick, composer, a, this.defaults);
        return Unit.INSTANCE;
    }
}
