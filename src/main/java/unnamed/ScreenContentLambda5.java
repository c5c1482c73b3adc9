/*
 * One Function2 class stands in for five different deferred calls, picked by the constructor that
 * built it: four render a screen or dialog with the captured values, and one starts timeshift
 * playback. Every constructor writes a fixed kind and spreads its arguments over the same six
 * Object fields, so what a field means depends on kind. invoke switches on kind and casts each
 * field back to the type that kind's constructor stored. Adding a variant needs both a new
 * constructor with a fresh kind and a matching case.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import com.ralrizo.mertstreamtv.model.LiveStream;
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;
import com.ralrizo.mertstreamtv.sportshub.SportsHubScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.AccountManagementScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.GlobalSearchScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.OpenSubtitlesDialogKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda5 implements Function2 {
    /**
     * These fields are shared across kinds. For example, callback holds a Function1 for kinds 0, 1
     * and 4, a MutableState for kind 2 and a Function2 for kind 3.
     */
    public final Object callback;
    public final int kind;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object first;

    public ScreenContentLambda5(Function0 first, Function0 second, Function0 third, Function0 fourth, Function1 callback, Function0 fifth, int flags) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.callback = callback;
        this.fifth = fifth;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                Function0 first = (Function0) this.first;
                Function0 second = (Function0) this.second;
                Function0 third = (Function0) this.third;
                Function0 fourth = (Function0) this.fourth;
                Function1 callback = (Function1) this.callback;
                Function0 fifth = (Function0) this.fifth;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // first to fourth and fifth are all Function0, so a cast cannot catch a mix-up
                // between them. They must reach AccountManagementScreen in constructor order.
                AccountManagementScreenKt.AccountManagementScreen(first, second, third, fourth, callback, fifth, composer, RecomposeScopeImplKt.updateChangedFlags(224263));
                break;
            }
            case 1: {
                List list = (List) this.second;
                List otherList = (List) this.third;
                FocusRequester focusRequester = (FocusRequester) this.fourth;
                Function1 callback = (Function1) this.callback;
                Function0 first = (Function0) this.first;
                Function1 fifth = (Function1) this.fifth;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // SearchHistorySection receives first after callback, even though the field is
                // named first. The field names do not follow argument position.
                GlobalSearchScreenKt.SearchHistorySection(list, otherList, focusRequester, callback, first, fifth, composer, RecomposeScopeImplKt.updateChangedFlags(385));
                break;
            }
            case 2: {
                LivePlayerViewModel livePlayerViewModel = (LivePlayerViewModel) this.first;
                String second = (String) this.second;
                String third = (String) this.third;
                String fourth = (String) this.fourth;
                LiveStream liveStream = (LiveStream) this.fifth;
                // Kind 2 is not a composable call: p1 is a Long and p2 a String supplied by the
                // caller, and the stored MutableState sits in the callback field.
                MutableState mutableState = (MutableState) this.callback;
                long longValue = ((Long) p1).longValue();
                String text = (String) p2;
                // The state is set to false before playback is requested, so the flag is already
                // cleared when playTimeshiftAt runs, even if that call throws.
                mutableState.setValue(Boolean.FALSE);
                livePlayerViewModel.playTimeshiftAt(second, third, fourth, liveStream, longValue, text);
                break;
            }
            case 3: {
                String second = (String) this.second;
                Integer third = (Integer) this.third;
                Integer fourth = (Integer) this.fourth;
                Integer fifth = (Integer) this.fifth;
                Function0 first = (Function0) this.first;
                Function2 callback = (Function2) this.callback;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // Any of the three Integer values may be null without a cast failure, because
                // casting null always succeeds. OpenSubtitlesDialog receives them as they are.
                OpenSubtitlesDialogKt.OpenSubtitlesDialog(second, third, fourth, fifth, first, callback, composer, RecomposeScopeImplKt.updateChangedFlags(24577));
                break;
            }
            // Only kind 4 reaches this branch, since no constructor sets a kind above 4.
            default: {
                String third = (String) this.third;
                String fourth = (String) this.fourth;
                String fifth = (String) this.fifth;
                Function0 first = (Function0) this.first;
                Function0 second = (Function0) this.second;
                Function1 callback = (Function1) this.callback;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                SportsHubScreenKt.SportsHubScreen(third, fourth, fifth, first, second, callback, composer, RecomposeScopeImplKt.updateChangedFlags(224257));
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public ScreenContentLambda5(List second, List third, FocusRequester fourth, Function1 callback, Function0 first, Function1 fifth, int flags) {
        this.kind = 1;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.callback = callback;
        this.first = first;
        this.fifth = fifth;
    }

    public ScreenContentLambda5(LivePlayerViewModel first, String second, String third, String fourth, LiveStream fifth, MutableState callback) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.callback = callback;
    }

    public ScreenContentLambda5(String second, Integer third, Integer fourth, Integer fifth, Function0 first, Function2 callback, int flags) {
        this.kind = 3;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.first = first;
        this.callback = callback;
    }

    public ScreenContentLambda5(String third, String fourth, String fifth, Function0 first, Function0 second, Function1 callback, int flags) {
        this.kind = 4;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.first = first;
        this.second = second;
        this.callback = callback;
    }
}
