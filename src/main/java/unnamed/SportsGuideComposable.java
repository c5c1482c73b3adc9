/*
 * Recomposes a GuidePill with the title, selection flag, colour and click action captured at
 * construction.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.sportshub.SportsGuideNewScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SportsGuideComposable implements Function2 {
    public final String title;
    public final boolean selected;
    public final long color;

    public final Function0 onClick;

    public final int changed;

    public SportsGuideComposable(String title, boolean selected, long color, Function0 onClick, int changed) {
        this.title = title;
        this.selected = selected;
        this.color = color;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Bit 0 is set in changed before updateChangedFlags. The Integer the runtime passes is
        // only cast and null-checked, not used.
        SportsGuideNewScreenKt.GuidePill(this.title, this.selected, this.color, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
