/*
 * Re-invokes the SubtitleStylePicker composable with a fixed set of arguments captured at
 * construction. Those are five strings and one boolean, each paired with its change callback, plus
 * a modifier and two change masks. When Compose calls invoke with a Composer, the masks are
 * updated and every captured value is forwarded unchanged, so each call renders the panel with
 * exactly the state it was built with.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ralrizo.mertstreamtv.ui.theme.VideoPlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VideoPlayerScreenContent implements Function2 {
    public final Modifier modifier;
    /**
     * The two masks are passed to SubtitleStylePicker as its last two integer arguments, after the
     * Composer.
     */
    public final int changed;
    public final int changed1;
    public final String firstValue;
    public final Function1 onFirstValueChange;
    public final String secondValue;
    public final Function1 onSecondValueChange;
    public final String thirdValue;
    public final Function1 onThirdValueChange;
    public final String fourthValue;
    public final Function1 onFourthValueChange;
    /**
     * This boolean is forwarded in the same argument position as the five strings, paired with
     * onFlagChange.
     */
    public final boolean flag;
    public final Function1 onFlagChange;
    public final String fifthValue;
    public final Function1 onFifthValueChange;

    public VideoPlayerScreenContent(String firstValue, Function1 onFirstValueChange, String secondValue, Function1 onSecondValueChange, String thirdValue, Function1 onThirdValueChange, String fourthValue, Function1 onFourthValueChange, boolean flag, Function1 onFlagChange, String fifthValue, Function1 onFifthValueChange, Modifier modifier, int changed, int changed1) {
        this.firstValue = firstValue;
        this.onFirstValueChange = onFirstValueChange;
        this.secondValue = secondValue;
        this.onSecondValueChange = onSecondValueChange;
        this.thirdValue = thirdValue;
        this.onThirdValueChange = onThirdValueChange;
        this.fourthValue = fourthValue;
        this.onFourthValueChange = onFourthValueChange;
        this.flag = flag;
        this.onFlagChange = onFlagChange;
        this.fifthValue = fifthValue;
        this.onFifthValueChange = onFifthValueChange;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The first argument must be the Composer. The second argument is ignored.
        Composer composer = (Composer)object;
        // The lowest bit is set on the first mask before updateChangedFlags. The second mask goes
        // through updateChangedFlags without that bit.
        int n = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int n2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // The arguments follow the constructor order: each value comes just before its callback,
        // then the modifier, the composer and the two masks, so any reordering must match
        // SubtitleStylePicker's parameter list.
        VideoPlayerScreenKt.SubtitleStylePicker(this.firstValue, this.onFirstValueChange, this.secondValue, this.onSecondValueChange, this.thirdValue, this.onThirdValueChange, this.fourthValue, this.onFourthValueChange, this.flag, this.onFlagChange, this.fifthValue, this.onFifthValueChange, this.modifier, composer, n, n2);
        return Unit.INSTANCE;
    }
}
