/*
 * Replays a DashboardHeader call during recomposition. The constructor stores its two strings,
 * three callbacks, flag and both masks, and invoke forwards them in order with the Composer it
 * receives.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.ui.theme.ContentDashboardScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentDashboardComposable implements Function2 {
    public final String firstText;
    public final Function1 firstCallback;
    public final boolean flag;
    public final Function1 secondCallback;
    public final String secondText;
    public final Function1 thirdCallback;
    public final int changed;
    /**
     * Handed on untouched, unlike changed, which gets its lowest bit set and goes through
     * updateChangedFlags.
     */
    public final int defaults;

    public ContentDashboardComposable(String firstText, Function1 firstCallback, boolean z, Function1 secondCallback, String secondText, Function1 thirdCallback, int changed, int defaults) {
        this.firstText = firstText;
        this.firstCallback = firstCallback;
        this.flag = z;
        this.secondCallback = secondCallback;
        this.secondText = secondText;
        this.thirdCallback = thirdCallback;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        // With changed 4, for example, updateChangedFlags receives 5; the flags argument of invoke
        // is only null-checked by getClass and otherwise unused.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ContentDashboardScreenKt.DashboardHeader(this.firstText, this.firstCallback, this.flag, this.secondCallback, this.secondText, this.thirdCallback, composer, updatedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
