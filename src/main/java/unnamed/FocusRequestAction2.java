/*
 * A Function0 around one FocusRequester whose result depends on variant. Variant 0 returns Unit,
 * variant 1 returns Boolean.TRUE, and any other value returns whatever requestInitialFocus yields.
 */
package unnamed;

import androidx.compose.ui.focus.FocusRequester;

import com.ralrizo.mertstreamtv.calendar.SeriesCalendarScreenKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FocusRequestAction2 implements Function0 {
    public final int variant;

    public final FocusRequester focusRequester;

    public FocusRequestAction2(FocusRequester focusRequester, int variant) {
        this.variant = variant;
        this.focusRequester = focusRequester;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                FocusRequester focusRequester = this.focusRequester;
                // Any Throwable from b is caught. The Result built by createFailure is discarded,
                // so the failure never reaches the caller.
                try {
                    focusRequester.requestFocus();
                    return Unit.INSTANCE;
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                    return Unit.INSTANCE;
                }
            case 1:
                try {
                    this.focusRequester.requestFocus();
                    // TRUE is returned whether or not b throws.
                    return Boolean.TRUE;
                } catch (Throwable th2) {
                    ResultKt.createFailure(th2);
                    return Boolean.TRUE;
                }
            default:
                // Exceptions on this path are not caught, unlike in the two branches above.
                return SeriesCalendarScreenKt.requestInitialFocus(this.focusRequester);
        }
    }
}
