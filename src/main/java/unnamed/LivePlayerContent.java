/*
 * Re-invokes the LivePlayerScreenKt.LivePlayerControls composable with arguments captured at
 * construction. Those are several action callbacks, two handlers, visibility state, a time value,
 * the player view model, a focus requester, an index, the live stream, three strings and a
 * context. Compose calls invoke with a Composer, and every captured value is then forwarded
 * unchanged together with the adjusted change mask. So the controls are rebuilt with the same
 * inputs each time.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import com.ralrizo.mertstreamtv.model.LiveStream;
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;
import com.ralrizo.mertstreamtv.ui.theme.LivePlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LivePlayerContent implements Function2 {
    public final Context context;
    public final LiveStream stream;
    public final String text;
    public final String secondText;
    public final String thirdText;
    /**
     * Passed through as the long argument of LivePlayerControls. Nothing in this class reads or
     * changes it.
     */
    public final long timeMillis;
    public final LivePlayerViewModel viewModel;
    /**
     * Holds a reference to the caller's MutableState, so changes made through it by
     * LivePlayerControls are visible to the composable that created this object.
     */
    public final MutableState visibleState;
    public final FocusRequester focusRequester;
    public final int index;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 fourthAction;
    public final Function0 fifthAction;
    public final Function1 eventHandler;
    public final Function0 thirdAction;
    public final Function1 streamHandler;
    /**
     * Only changed passes through updateChangedFlags; defaults is forwarded exactly as stored, as
     * the final argument.
     */
    public final int changed;
    public final int defaults;

    public LivePlayerContent(Function0 firstAction, Function1 eventHandler, Function0 secondAction, MutableState visibleState, long timeMillis, LivePlayerViewModel viewModel, FocusRequester focusRequester, int index, Function1 streamHandler, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, LiveStream stream, String text, String secondText, String thirdText, Context context, int changed, int defaults) {
        this.firstAction = firstAction;
        this.eventHandler = eventHandler;
        this.secondAction = secondAction;
        this.visibleState = visibleState;
        this.timeMillis = timeMillis;
        this.viewModel = viewModel;
        this.focusRequester = focusRequester;
        this.index = index;
        this.streamHandler = streamHandler;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.stream = stream;
        this.text = text;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.context = context;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The first invoke argument must be the Composer. The second is ignored.
        Composer composer = (Composer)object;
        // The lowest bit of changed is set before updateChangedFlags adjusts the mask.
        int n = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The argument order differs from the field declaration order but matches the constructor,
        // so a change to LivePlayerControls' parameters must be copied here in the same order.
        LivePlayerScreenKt.LivePlayerControls(this.firstAction, this.eventHandler, this.secondAction, this.visibleState, this.timeMillis, this.viewModel, this.focusRequester, this.index, this.streamHandler, this.thirdAction, this.fourthAction, this.fifthAction, this.stream, this.text, this.secondText, this.thirdText, this.context, composer, n, this.defaults);
        return Unit.INSTANCE;
    }
}
