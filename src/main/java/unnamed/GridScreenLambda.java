/*
 * Function2 that stands for one of two deferred screen calls: kind 0 renders ContentGridScreen and
 * kind 1 renders SelectionScreen, each with the values its constructor captured and the Composer
 * passed to invoke. title, subtitle and onBack mean the same for both kinds. The six generic
 * Object fields and content are reinterpreted per kind and cast back in the matching case.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.ui.theme.ContentGridScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel;
import com.ralrizo.mertstreamtv.ui.theme.SelectionScreenKtKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

public final class GridScreenLambda implements Function2 {
    /**
     * Typed as the common kotlin Function, so it can hold the Function5 content of kind 0 or the
     * Function0 of kind 1.
     */
    public final Function content;
    public final Object fifth;
    public final Object fourth;
    public final Function0 onBack;
    public final Object sixth;
    public final String subtitle;
    public final String title;
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public GridScreenLambda(String title, String subtitle, String first, String second, String third, String fourth, Integer fifth, DashboardViewModel dashboardViewModel, Function0 onBack, Function5 content, int flags) {
        this.kind = 0;
        this.title = title;
        this.subtitle = subtitle;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        // The view model is stored in sixth, which kind 1 uses for a Function1 instead.
        this.sixth = dashboardViewModel;
        this.onBack = onBack;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                String first = (String) this.first;
                String second = (String) this.second;
                String third = (String) this.third;
                String fourth = (String) this.fourth;
                Integer fifth = (Integer) this.fifth;
                DashboardViewModel dashboardViewModel = (DashboardViewModel) this.sixth;
                Function5 content = (Function5) this.content;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // A null or non-Integer second argument throws before rendering. changed comes
                // from the constant 100663297 through RecomposeScopeImplKt.a.
                int changed = RecomposeScopeImplKt.updateChangedFlags(100663297);
                // Here onBack goes after the view model and before content, whereas
                // SelectionScreen takes it third, so the two cases pass arguments in different
                // orders.
                ContentGridScreenKt.ContentGridScreen(title, subtitle, first, second, third, fourth, fifth, dashboardViewModel, onBack, content, composer, changed);
                break;
            }
            default: {
                Function0 first = (Function0) this.first;
                Function0 second = (Function0) this.second;
                Function0 third = (Function0) this.third;
                Function1 fourth = (Function1) this.fourth;
                Function1 fifth = (Function1) this.fifth;
                Function1 sixth = (Function1) this.sixth;
                Function0 content = (Function0) this.content;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(805334401);
                // The three Function0 and three Function1 values are passed in constructor order.
                // Swapped callbacks of the same type would not fail a cast, so the constructor and
                // this call must stay aligned.
                SelectionScreenKtKt.SelectionScreen(title, subtitle, onBack, first, second, third, fourth, fifth, sixth, content, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public GridScreenLambda(String title, String subtitle, Function0 onBack, Function0 first, Function0 second, Function0 third, Function1 fourth, Function1 fifth, Function1 sixth, Function0 content, int flags) {
        this.kind = 1;
        this.title = title;
        this.subtitle = subtitle;
        this.onBack = onBack;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.content = content;
    }
}
