/*
 * Captures every argument of one DashboardHeader call (fifteen values plus two changed masks and a
 * defaults mask) so the Compose runtime can repeat that call alone. invoke takes the Composer,
 * only type-checks the second argument, adjusts the masks and passes every field in declaration
 * order.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import com.ralrizo.mertstreamtv.ui.theme.ContentDashboardScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentDashboardLambda implements Function2 {
    public final String title;

    public final String subtitle;

    public final Function0 onPrimaryClick;

    public final Function0 onSecondaryClick;

    public final Function0 onTertiaryClick;

    public final boolean primaryEnabled;

    public final String query;

    public final Function1 onQueryChange;

    public final boolean searchVisible;

    public final Function1 onItemSelected;

    public final FocusRequester primaryFocusRequester;

    public final FocusRequester secondaryFocusRequester;

    public final boolean loading;

    public final boolean compact;

    public final Function0 onBack;

    /**
     * The first changed mask; invoke sets its lowest bit before passing it through
     * updateChangedFlags.
     */
    public final int changed;

    /**
     * The second changed mask, which goes through updateChangedFlags without its lowest bit being
     * set.
     */
    public final int changed1;

    /**
     * Handed to DashboardHeader untouched as its last argument.
     */
    public final int defaults;

    /**
     * Stores each argument in the same-named field without checks, so null values reach
     * DashboardHeader exactly as given.
     */
    public ContentDashboardLambda(String title, String subtitle, Function0 onPrimaryClick, Function0 onSecondaryClick, Function0 onTertiaryClick, boolean primaryEnabled, String query, Function1 onQueryChange, boolean searchVisible, Function1 onItemSelected, FocusRequester primaryFocusRequester, FocusRequester secondaryFocusRequester, boolean loading, boolean compact, Function0 onBack, int changed, int changed1, int defaults) {
        this.title = title;
        this.subtitle = subtitle;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.onTertiaryClick = onTertiaryClick;
        this.primaryEnabled = primaryEnabled;
        this.query = query;
        this.onQueryChange = onQueryChange;
        this.searchVisible = searchVisible;
        this.onItemSelected = onItemSelected;
        this.primaryFocusRequester = primaryFocusRequester;
        this.secondaryFocusRequester = secondaryFocusRequester;
        this.loading = loading;
        this.compact = compact;
        this.onBack = onBack;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int a = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int a1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // The argument order must match DashboardHeader's parameters exactly. Several neighbours
        // share a type (four Function0s, two FocusRequesters, four booleans, three Strings), so
        // swapping two of them would still compile but wire the wrong value.
        ContentDashboardScreenKt.DashboardHeader(this.title, this.subtitle, this.onPrimaryClick, this.onSecondaryClick, this.onTertiaryClick, this.primaryEnabled, this.query, this.onQueryChange, this.searchVisible, this.onItemSelected, this.primaryFocusRequester, this.secondaryFocusRequester, this.loading, this.compact, this.onBack, composer, a, a1, this.defaults);
        return Unit.INSTANCE;
    }
}
