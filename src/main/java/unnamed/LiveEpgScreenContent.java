/*
 * Holds every argument for one call of LiveEpgScreenClassic and makes that call again each time it
 * is invoked with a Composer, returning Unit. The sixteen fields are copied in constructor order
 * and passed back in that same order, followed by the composer and an int from
 * RecomposeScopeImplKt.a. No field changes, so every invocation renders from the same captured
 * values.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;
import com.ralrizo.mertstreamtv.ui.theme.LiveEpgScreenClassicKtKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class LiveEpgScreenContent implements Function2 {
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final String fourthText;
    public final int firstNumber;
    public final LivePlayerViewModel viewModel;
    public final Function1 firstCallback;
    public final Function0 action;
    public final Function4 handler;
    public final boolean firstFlag;
    public final int secondNumber;
    public final long firstTime;
    public final long secondTime;
    public final Function1 secondCallback;
    public final boolean secondFlag;
    public final List items;

    /**
     * The parameters are positional and several share a type: four Strings, two ints, two longs,
     * two Function1 and two booleans. Swapping two of the same type still compiles, but it sends
     * values to the wrong parameters of LiveEpgScreenClassic.
     */
    public LiveEpgScreenContent(String firstText, String secondText, String thirdText, String fourthText, int firstNumber, LivePlayerViewModel viewModel, Function1 firstCallback, Function0 action, Function4 handler, boolean firstFlag, int secondNumber, long firstTime, long secondTime, Function1 secondCallback, boolean secondFlag, List items, int changed) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.firstNumber = firstNumber;
        this.viewModel = viewModel;
        this.firstCallback = firstCallback;
        this.action = action;
        this.handler = handler;
        this.firstFlag = firstFlag;
        this.secondNumber = secondNumber;
        this.firstTime = firstTime;
        this.secondTime = secondTime;
        this.secondCallback = secondCallback;
        this.secondFlag = secondFlag;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        String firstText = this.firstText;
        String secondText = this.secondText;
        String thirdText = this.thirdText;
        String fourthText = this.fourthText;
        int firstNumber = this.firstNumber;
        LivePlayerViewModel viewModel = this.viewModel;
        Function1 firstCallback = this.firstCallback;
        Function0 action = this.action;
        Function4 handler = this.handler;
        boolean firstFlag = this.firstFlag;
        int secondNumber = this.secondNumber;
        long firstTime = this.firstTime;
        long secondTime = this.secondTime;
        Function1 secondCallback = this.secondCallback;
        boolean secondFlag = this.secondFlag;
        List items = this.items;
        // The int comes from a fixed constant rather than from the incoming argument or any field,
        // so it is the same on every invocation.
        int a = RecomposeScopeImplKt.updateChangedFlags(114819073);
        LiveEpgScreenClassicKtKt.LiveEpgScreenClassic(firstText, secondText, thirdText, fourthText, firstNumber, viewModel, firstCallback, action, handler, firstFlag, secondNumber, firstTime, secondTime, secondCallback, secondFlag, items, composer, a, 0);
        return Unit.INSTANCE;
    }
}
