/*
 * Stores the arguments of RichHomeScreen_2Kt.HomePosterCard and repeats that call with whatever
 * Composer it is invoked with. Those arguments are a recent item with favourite and watched flags,
 * a modifier, and click, long-click and remove handlers. The int second argument is converted and
 * discarded.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ralrizo.mertstreamtv.model.RecentItem;
import com.ralrizo.mertstreamtv.ui.theme.RichHomeScreen_2Kt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RichHomeItemComposable2 implements Function2 {
    public final RecentItem item;
    public final boolean isFavorite;
    public final boolean isWatched;
    public final Modifier modifier;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function0 onRemove;

    public RichHomeItemComposable2(RecentItem item, boolean isFavorite, boolean isWatched, Modifier modifier, Function0 onClick, Function0 onLongClick, Function0 onRemove, int changed) {
        this.item = item;
        this.isFavorite = isFavorite;
        this.isWatched = isWatched;
        this.modifier = modifier;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onRemove = onRemove;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // A first argument that is not a Composer throws ClassCastException here.
        Composer composer = (Composer)p0;
        ((Number)p1).intValue();
        // Uses the fixed value 1, so every call sends the same flags whatever the item or handlers
        // are.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        RichHomeScreen_2Kt.HomePosterCard(this.item, this.isFavorite, this.isWatched, this.modifier, this.onClick, this.onLongClick, this.onRemove, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
