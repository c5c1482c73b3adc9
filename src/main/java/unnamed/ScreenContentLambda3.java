/*
 * Recomposition restart lambda shared by two composables: type 0 re-calls the hub's HubSearch with a
 * list, a Function1 and an action, and type 1 re-calls TmdbActionButton with a label, an action
 * and a Modifier. Compose invokes it with a Composer and an Integer, and the fields captured at
 * construction are replayed unchanged on every call.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ralrizo.mertstreamtv.sportshub.SportsHubScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.TmdbDetailScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda3 implements Function2 {
    public final int type;
    public final Object content;
    public final Function0 onAction;
    public final Object modifier;
    public final int flags;

    /**
     * Builds the type 1 variant; the fourth argument is not stored, and flags is later passed as
     * the button's final argument.
     */
    public ScreenContentLambda3(String content, Function0 onAction, Modifier modifier, int unused, int flags) {
        this.type = 1;
        this.content = content;
        this.onAction = onAction;
        this.modifier = modifier;
        this.flags = flags;
    }

    /**
     * Builds the type 0 variant, where the modifier field actually holds the Function1 handed to
     * HubSearch.
     */
    public ScreenContentLambda3(List content, Function1 modifier, Function0 onAction, int flags) {
        this.type = 0;
        this.content = content;
        this.modifier = modifier;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.type) {
            case 0:
                List list = (List) this.content;
                Function1 function1 = (Function1) this.modifier;
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                // ORing in 1 sets the lowest changed bit before the flags are adjusted for the
                // restarted call.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SportsHubScreenKt.HubSearch(list, function1, this.onAction, composer, changed);
                break;
            default:
                String str = (String) this.content;
                Modifier modifier = (Modifier) this.modifier;
                Composer composer2 = (Composer) first;
                ((Integer) second).getClass();
                // Unlike type 0, the changed value is fixed at updateChangedFlags(1), and the
                // stored flags travel separately as the last argument.
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                TmdbDetailScreenKt.TmdbActionButton(str, this.onAction, modifier, composer2, changed2, this.flags);
                break;
        }
        return Unit.INSTANCE;
    }
}
