/*
 * Captures the fifteen callbacks of a ToolsHubScreen call and, on invoke, calls
 * ToolsHubScreenKt.ToolsHubScreen with them, the supplied Composer and a fixed changed mask.
 * Nothing else is computed, so the screen receives exactly the callbacks given to the constructor.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.ui.theme.ToolsHubScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToolsHubScreenLambda implements Function2 {
    public final Function0 onSearch;
    public final Function0 onSettings;
    public final Function0 onRadio;
    public final Function0 onRecent;
    public final Function0 onFavorites;
    public final Function0 onPlayerOpen;
    /**
     * The only callback that takes an argument; the rest are no-argument Function0 values.
     */
    public final Function1 onSelect;
    public final Function0 onPremium;
    public final Function0 onProfile;
    public final Function0 onAccount;
    public final Function0 onLogout;
    public final Function0 onHelp;
    public final Function0 onRefresh;
    public final Function0 onSync;
    public final Function0 onClose;

    public ToolsHubScreenLambda(Function0 onSearch, Function0 onSettings, Function0 onRadio,
                          Function0 onRecent, Function0 onFavorites, Function0 onPlayerOpen,
                          Function1 onSelect, Function0 onPremium, Function0 onProfile,
                          Function0 onAccount, Function0 onLogout, Function0 onHelp,
                          Function0 onRefresh, Function0 onSync, Function0 onClose, int flags) {
        this.onSearch = onSearch;
        this.onSettings = onSettings;
        this.onRadio = onRadio;
        this.onRecent = onRecent;
        this.onFavorites = onFavorites;
        this.onPlayerOpen = onPlayerOpen;
        this.onSelect = onSelect;
        this.onPremium = onPremium;
        this.onProfile = onProfile;
        this.onAccount = onAccount;
        this.onLogout = onLogout;
        this.onHelp = onHelp;
        this.onRefresh = onRefresh;
        this.onSync = onSync;
        this.onClose = onClose;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The mask comes from a fixed constant and ignores the p2 value, so each call produces the
        // same flags whatever the caller passes.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(918777271);
        // The order must match ToolsHubScreen's parameter list exactly. All the callbacks except
        // onSelect share the type Function0, so a swap would still compile but wire up the wrong
        // action.
        ToolsHubScreenKt.ToolsHubScreen(onSearch, onSettings, onRadio, onRecent, onFavorites, onPlayerOpen,
            onSelect, onPremium, onProfile, onAccount, onLogout, onHelp, onRefresh, onSync,
            onClose, $composer, $changed, 0);
        return Unit.INSTANCE;
    }
}
