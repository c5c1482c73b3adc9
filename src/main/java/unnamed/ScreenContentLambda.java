/*
 * Holds the arguments for one of two composable screens and replays that screen when invoked with
 * a Composer. The constructor used fixes mode. The MutableState/FocusRequester constructor gives
 * mode 1 and LiveEpgScreenKt.LiveEpgLockDialog. The String/callback constructor gives mode 0 and
 * ContentDashboardScreenKt.ContentDashboardScreen. The same Object fields serve both shapes, so
 * which type each holds depends on mode, and invoke casts them back to match.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import com.ralrizo.mertstreamtv.ui.theme.ContentDashboardScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel;
import com.ralrizo.mertstreamtv.ui.theme.LiveEpgScreenKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

public final class ScreenContentLambda implements Function2 {
    /**
     * Set only by the constructors: 0 for the dashboard form, 1 for the EPG form, which invoke
     * handles in its default branch.
     */
    public final int mode;
    /**
     * In mode 1 these eight fields hold the first eight MutableState arguments in order. In mode
     * 0, firstValue to fourthValue hold the four texts, fifthValue the Integer count, and
     * sixthValue to eighthValue the Function2 content slots.
     */
    public final Object firstValue;
    public final Object secondValue;
    public final Object thirdValue;
    public final Object fourthValue;
    public final Object fifthValue;
    public final Object sixthValue;
    public final Object seventhValue;
    public final Object eighthValue;
    /**
     * Passed as the keyword argument in both modes; it is the only slot with the same type in
     * each.
     */
    public final String keyword;
    /**
     * Mode 1: the ninth MutableState. Mode 0: the first Function0 action, not a state.
     */
    public final Object ninthValue;
    /**
     * Mode 1: the Function1 change callback. Mode 0: the second Function0 action. It is declared
     * as Function so either fits.
     */
    public final Function callback;
    /**
     * Mode 1 stores the three FocusRequesters in focusOne to focusThree. Mode 0 stores the third
     * Function0 in focusOne, the Function5 in focusTwo and the DashboardViewModel in focusThree,
     * despite the names.
     */
    public final Object focusOne;
    public final Object focusTwo;
    public final Object focusThree;

    /**
     * Builds the EPG form. Each argument goes to the field of matching position, so invoke can
     * cast them back in the same order.
     */
    public ScreenContentLambda(MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState, MutableState sixthState, MutableState seventhState, MutableState eighthState, String keyword, MutableState ninthState, Function1 onChange, FocusRequester firstFocus, FocusRequester secondFocus, FocusRequester thirdFocus, int changedFlags) {
        this.mode = 1;
        this.firstValue = firstState;
        this.secondValue = secondState;
        this.thirdValue = thirdState;
        this.fourthValue = fourthState;
        this.fifthValue = fifthState;
        this.sixthValue = sixthState;
        this.seventhValue = seventhState;
        this.eighthValue = eighthState;
        this.keyword = keyword;
        this.ninthValue = ninthState;
        this.callback = onChange;
        this.focusOne = firstFocus;
        this.focusTwo = secondFocus;
        this.focusThree = thirdFocus;
    }

    /**
     * Builds the dashboard form. The argument order does not follow the field order, and invoke
     * must read each field back as the type stored here or a ClassCastException follows.
     */
    public ScreenContentLambda(String keyword, String firstText, String secondText, String thirdText, String fourthText, Integer count, Function2 firstContent, Function0 firstAction, Function5 fiveArgCallback, Function2 secondContent, Function0 secondAction, Function0 thirdAction, Function2 thirdContent, DashboardViewModel viewModel, int changedFlags) {
        this.mode = 0;
        this.keyword = keyword;
        this.firstValue = firstText;
        this.secondValue = secondText;
        this.thirdValue = thirdText;
        this.fourthValue = fourthText;
        this.fifthValue = count;
        this.sixthValue = firstContent;
        this.ninthValue = firstAction;
        this.focusTwo = fiveArgCallback;
        this.seventhValue = secondContent;
        this.callback = secondAction;
        this.focusOne = thirdAction;
        this.eighthValue = thirdContent;
        this.focusThree = viewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit result = Unit.INSTANCE;
        switch (this.mode) {
            // These casts mirror the dashboard constructor's assignments; for example, the
            // Function5 is read from focusTwo and the view model from focusThree.
            case 0:
                String firstText = (String) this.firstValue;
                String secondText = (String) this.secondValue;
                String thirdText = (String) this.thirdValue;
                String fourthText = (String) this.fourthValue;
                Integer count = (Integer) this.fifthValue;
                Function2 firstContent = (Function2) this.sixthValue;
                Function0 firstAction = (Function0) this.ninthValue;
                Function5 fiveArgCallback = (Function5) this.focusTwo;
                Function2 secondContent = (Function2) this.seventhValue;
                Function0 secondAction = (Function0) this.callback;
                Function0 thirdAction = (Function0) this.focusOne;
                Function2 thirdContent = (Function2) this.eighthValue;
                DashboardViewModel viewModel = (DashboardViewModel) this.focusThree;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // A fixed constant goes through updateChangedFlags instead of any flags from
                // construction. The Integer argument is only null-checked.
                int changed = RecomposeScopeImplKt.updateChangedFlags(12582913);
                ContentDashboardScreenKt.ContentDashboardScreen(this.keyword, firstText, secondText, thirdText, fourthText, count, firstContent, firstAction, fiveArgCallback, secondContent, secondAction, thirdAction, thirdContent, viewModel, composer, changed, 0);
                break;
            // Reached only in mode 1; every field is cast back to the type the EPG constructor
            // stored.
            default:
                MutableState firstState = (MutableState) this.firstValue;
                MutableState secondState = (MutableState) this.secondValue;
                MutableState thirdState = (MutableState) this.thirdValue;
                MutableState fourthState = (MutableState) this.fourthValue;
                MutableState fifthState = (MutableState) this.fifthValue;
                MutableState sixthState = (MutableState) this.sixthValue;
                MutableState seventhState = (MutableState) this.seventhValue;
                MutableState eighthState = (MutableState) this.eighthValue;
                MutableState ninthState = (MutableState) this.ninthValue;
                Function1 onChange = (Function1) this.callback;
                FocusRequester firstFocus = (FocusRequester) this.focusOne;
                FocusRequester secondFocus = (FocusRequester) this.focusTwo;
                FocusRequester thirdFocus = (FocusRequester) this.focusThree;
                Composer epgComposer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // As in the dashboard branch, a fixed constant supplies the change flags, so every
                // replay uses identical flags.
                LiveEpgScreenKt.LiveEpgLockDialog(firstState, secondState, thirdState, fourthState, fifthState, sixthState, seventhState, eighthState, this.keyword, ninthState, onChange, firstFocus, secondFocus, thirdFocus, epgComposer, RecomposeScopeImplKt.updateChangedFlags(819686839), 0);
                break;
        }
        return result;
    }
}
