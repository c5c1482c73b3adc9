/*
 * Two-argument function, called with a Composer and a changed int, that renders a home row from a
 * captured title, icon, item list and click handler. Types 0 and 1 re-run HomeRowsKt.SimplePosterRow;
 * any other type calls HomeContentRow. Every type returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralrizo.mertstreamtv.home.HomeRowsKt;
import com.ralrizo.mertstreamtv.ui.theme.RichHomeScreen_2Kt;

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

                HomeRowsKt.SimplePosterRow(this.title, this.icon, this.items, this.onItemClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));

                return Unit.INSTANCE;

            case 1:

                changed = valueOf.intValue();

                HomeRowsKt.SimplePosterRow(this.title, this.icon, this.items, this.onItemClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));

                return Unit.INSTANCE;

            default:

                valueOf.intValue();

                // The captured flags get their lowest bit set before updateChangedFlags; for
                // example, 6 becomes 7.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

                RichHomeScreen_2Kt.HomeContentRow(this.title, this.icon, this.items, this.onItemClick, composer, flags);

                return Unit.INSTANCE;

        }
    }
}
