/*
 * Turns a fixed item number into one call of a two-argument callback with a string key and a flag,
 * so each menu entry can get its own no-argument action while all share one callback. The index is
 * set at construction and never changes, so an instance always sends the same pair. Most numbers
 * map to their own key and several share one. Every call returns Unit, so the object fits wherever
 * a Kotlin () -> Unit is expected.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NavigationItemInvoker implements Function0 {
    /**
     * Selects the case in invoke. Values 0 to 27 have their own case; anything else, negatives
     * included, takes the default branch.
     */
    public final int index;
    /**
     * Called with (String, Boolean); whatever it returns is ignored.
     */
    public final Function2 callback;

    public NavigationItemInvoker(int index, Function2 function2) {
        this.index = index;
        this.callback = function2;
    }

    /**
     * Looks up the key for index and calls callback exactly once. For example, index 13 sends
     * ("sports_guide", FALSE) and index 40 falls through to ("epg_guide", FALSE).
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // This FALSE flag is shared by every case except 24.
        Boolean bool = Boolean.FALSE;
        switch (this.index) {
            case 0:
                this.callback.invoke("category_mgmt", bool);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke("tools_hub", bool);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke("settings", bool);
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke("account_mgmt", bool);
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke("settings", bool);
                return Unit.INSTANCE;
            case 5:
                this.callback.invoke("settings", bool);
                return Unit.INSTANCE;
            case 6:
                this.callback.invoke("settings", bool);
                return Unit.INSTANCE;
            case 7:
                this.callback.invoke("recently_added", bool);
                return Unit.INSTANCE;
            case 8:
                this.callback.invoke("account_mgmt", bool);
                return Unit.INSTANCE;
            case 9:
                this.callback.invoke("recently_added", bool);
                return Unit.INSTANCE;
            case 10:
                this.callback.invoke("custom_folders", bool);
                return Unit.INSTANCE;
            case 11:
                this.callback.invoke("premium_folders", bool);
                return Unit.INSTANCE;
            case 12:
                this.callback.invoke("epg_guide", bool);
                return Unit.INSTANCE;
            case 13:
                this.callback.invoke("sports_guide", bool);
                return Unit.INSTANCE;
            case 14:
                this.callback.invoke("series_calendar", bool);
                return Unit.INSTANCE;
            case 15:
                this.callback.invoke("sports_hub", bool);
                return Unit.INSTANCE;
            case 16:
                this.callback.invoke("about", bool);
                return Unit.INSTANCE;
            case 17:
                this.callback.invoke("changelog", bool);
                return Unit.INSTANCE;
            case 18:
                this.callback.invoke("category_mgmt", bool);
                return Unit.INSTANCE;
            case 19:
                this.callback.invoke("profiles_manage", bool);
                return Unit.INSTANCE;
            case 20:
                this.callback.invoke("settings", bool);
                return Unit.INSTANCE;
            case 21:
                this.callback.invoke("premium_folders", bool);
                return Unit.INSTANCE;
            case 22:
                this.callback.invoke("kids_mode_management", bool);
                return Unit.INSTANCE;
            case 23:
                this.callback.invoke("profiles_manage", bool);
                return Unit.INSTANCE;
            case 24:
                // The only case that passes TRUE as the second argument.
                this.callback.invoke("selection", Boolean.TRUE);
                return Unit.INSTANCE;
            case 25:
                this.callback.invoke("epg_guide", bool);
                return Unit.INSTANCE;
            case 26:
                this.callback.invoke("settings", bool);
                return Unit.INSTANCE;
            case 27:
                this.callback.invoke("account_mgmt", bool);
                return Unit.INSTANCE;
            // Out-of-range indices land here and reuse the key of cases 12 and 25, so a bad index
            // still produces a call rather than an exception.
            default:
                this.callback.invoke("epg_guide", bool);
                return Unit.INSTANCE;
        }
    }
}
