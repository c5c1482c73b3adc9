/*
 * Logs the user out when invoked. It stops and resets both view models and the search index,
 * clears the four saved account preferences, empties the shared account state, and then asks the
 * navigate callback to open the "login" route. Every reference it uses is captured at
 * construction. Nothing is read back, so a second invocation repeats the same resets and the same
 * navigation.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.PrefsHelper;
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel;
import com.ralrizo.mertstreamtv.utils.SearchIndexManager;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LogoutCallback implements Function0<Unit> {
    public final LivePlayerViewModel playerViewModel;
    public final DashboardViewModel dashboardViewModel;
    public final Context context;
    public final Function2<String, Boolean, Unit> navigate;
    public final MutableState<Triple<String, String, String>> accountState;
    /**
     * Selects a switch branch, but both branches carry out the identical sequence, so any value
     * gives the same logout.
     */
    public final int kind;

    public LogoutCallback(LivePlayerViewModel livePlayerViewModel, DashboardViewModel dashboardViewModel,
                          Context context, Function2 function2, MutableState mutableState, int n) {
        this.kind = n;
        this.playerViewModel = livePlayerViewModel;
        this.dashboardViewModel = dashboardViewModel;
        this.context = context;
        this.navigate = function2;
        this.accountState = mutableState;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        int n = this.kind;
        MutableState<Triple<String, String, String>> mutableState = this.accountState;
        Function2<String, Boolean, Unit> function2 = this.navigate;
        Context context = this.context;
        DashboardViewModel dashboardViewModel = this.dashboardViewModel;
        LivePlayerViewModel livePlayerViewModel = this.playerViewModel;
        // The default branch and branch 0 must be kept identical when either is edited, or the
        // kind value will start to change the logout behaviour.
        switch (n) {
            default: {
                SearchIndexManager.INSTANCE.reset();
                livePlayerViewModel.stopWithTiming();
                livePlayerViewModel.resetCategoryState();
                dashboardViewModel.resetState();
                // Each preference is overwritten with an empty string rather than removed, so
                // later reads find an empty value, not a missing one.
                PrefsHelper.INSTANCE.setServerUrl(context, "");
                PrefsHelper.INSTANCE.setUsername(context, "");
                PrefsHelper.INSTANCE.setPassword(context, "");
                PrefsHelper.INSTANCE.setAccountName(context, "");
                // Setting three empty strings keeps any composable that observes this state in
                // line with the preferences cleared just above.
                mutableState.setValue(new Triple<String, String, String>("", "", ""));
                // Navigation comes last, so every reset above has finished before the "login"
                // route is requested with true as its second argument.
                function2.invoke("login", Boolean.TRUE);
                return unit;
            }
            case 0: {
                SearchIndexManager.INSTANCE.reset();
                livePlayerViewModel.stopWithTiming();
                livePlayerViewModel.resetCategoryState();
                dashboardViewModel.resetState();
                PrefsHelper.INSTANCE.setServerUrl(context, "");
                PrefsHelper.INSTANCE.setUsername(context, "");
                PrefsHelper.INSTANCE.setPassword(context, "");
                PrefsHelper.INSTANCE.setAccountName(context, "");
                mutableState.setValue(new Triple<String, String, String>("", "", ""));
                function2.invoke("login", Boolean.TRUE);
                return unit;
            }
        }
    }
}
