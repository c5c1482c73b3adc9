/*
 * Two-argument function, called with a Composer and a changed int, that renders a home row from a
 * captured title, icon, item list and click handler. Types 0 and 1 forward to two HomeRowsKt
 * functions and return whatever they return. Any other type calls HomeContentRow and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralrizo.mertstreamtv.home.HomeRowsKt;
import com.ralrizo.mertstreamtv.ui.theme.RichHomeScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HomeRowComposable implements Function2 {
    public final int type;
    public final String title;
    public final ImageVector icon;
    public final List items;
    public final Function1 onItemClick;
    public final int changedFlags;

    public HomeRowComposable(String title, ImageVector imageVector, List list, Function1 function1, int changedFlags, int type) {
        this.type = type;
        this.title = title;
        this.icon = imageVector;
        this.items = list;
        this.onItemClick = function1;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int changed;

        Composer composer = (Composer) composerObject;

        Integer valueOf = (Integer) changedObject;

        switch (this.type) {

            case 0:

                changed = valueOf.intValue();

                // Both the captured flags and the caller's changed value are passed on here,
                // unlike in the default branch.
                return HomeRowsKt.invokeSimplePosterRow(this.title, this.icon, this.items, this.onItemClick, this.changedFlags, composer, changed);

            case 1:

                changed = valueOf.intValue();

                return HomeRowsKt.simplePosterRowContent(this.title, this.icon, this.items, this.onItemClick, this.changedFlags, composer, changed);

            default:

                valueOf.intValue();

                // The captured flags get their lowest bit set before updateChangedFlags; for
                // example, 6 becomes 7.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

                RichHomeScreenKt.HomeContentRow(this.title, this.icon, this.items, this.onItemClick, composer, flags);

                return Unit.INSTANCE;

        }
    }
}
