/*
 * Deferred call that captures every argument of RichHomeScreen and replays them, together with the
 * composer it receives, when it is invoked. The constructor only stores values, so nothing runs
 * until invoke. Each invoke renders the screen once with the same captured callbacks.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.ui.theme.RichHomeScreen_2Kt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RichHomeScreenLambda implements Function2 {
    public final Function2 footer;
    public final Function2 header;
    public final Function1 onActionSelected;
    public final Function0 onBack;
    public final Function1 onCategorySelected;
    public final Function1 onFavoriteClick;
    public final Function1 onFocusChanged;
    public final Function0 onInfoClick;
    public final Function1 onItemLongPress;
    public final Function0 onItemSelected;
    public final Function0 onMenuClick;
    public final Function0 onMenuDismiss;
    public final Function0 onPlayClick;
    public final Function0 onRefresh;
    public final Function1 onSearchClick;
    public final Function0 onSettingsClick;
    public final Function1 onSortChanged;
    public final String subtitle;
    public final String title;

    /**
     * Many parameters share the types Function0 or Function1, so the compiler cannot catch a swap.
     * The order here must match the order invoke passes them to RichHomeScreen, or a tap would
     * reach the wrong handler without any error.
     */
    public RichHomeScreenLambda(String title, String subtitle, Function0 onBack, Function0 onMenuClick, Function0 onMenuDismiss, Function0 onPlayClick, Function1 onFavoriteClick, Function1 onSearchClick, Function1 onCategorySelected, Function0 onSettingsClick, Function1 onSortChanged, Function2 header, Function0 onRefresh, Function0 onItemSelected, Function0 onInfoClick, Function2 footer, Function1 onActionSelected, Function1 onFocusChanged, Function1 onItemLongPress, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.onBack = onBack;
        this.onMenuClick = onMenuClick;
        this.onMenuDismiss = onMenuDismiss;
        this.onPlayClick = onPlayClick;
        this.onFavoriteClick = onFavoriteClick;
        this.onSearchClick = onSearchClick;
        this.onCategorySelected = onCategorySelected;
        this.onSettingsClick = onSettingsClick;
        this.onSortChanged = onSortChanged;
        this.header = header;
        this.onRefresh = onRefresh;
        this.onItemSelected = onItemSelected;
        this.onInfoClick = onInfoClick;
        this.footer = footer;
        this.onActionSelected = onActionSelected;
        this.onFocusChanged = onFocusChanged;
        this.onItemLongPress = onItemLongPress;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // The second argument must be a non-null Integer, or the cast throws. The changed value
        // comes from the fixed constant 805334401 through RecomposeScopeImplKt.a, not from that
        // argument.
        int changed = RecomposeScopeImplKt.updateChangedFlags(805334401);
        // header and footer are Function2 slots passed through unchanged, so RichHomeScreen
        // composes them, not this class.
        RichHomeScreen_2Kt.RichHomeScreen(this.title, this.subtitle, this.onBack, this.onMenuClick, this.onMenuDismiss, this.onPlayClick, this.onFavoriteClick, this.onSearchClick, this.onCategorySelected, this.onSettingsClick, this.onSortChanged, this.header, this.onRefresh, this.onItemSelected, this.onInfoClick, this.footer, this.onActionSelected, this.onFocusChanged, this.onItemLongPress, composer, changed, 0);
        return Unit.INSTANCE;
    }
}
