/*
 * Wraps one deferred call chosen by mode. Mode 0 passes a SearchViewMode to a Function1, mode 1
 * passes a SearchSortMode to a Function1, and any other mode calls enterPictureInPicture with an
 * Activity and a MutableState. Target and argument are cast per mode, so they must match it.
 */
package com.ralrizo.mertstreamtv.ui.theme;

import android.app.Activity;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackDispatchAction implements Function0 {
    public final int mode;
    public final Object target;
    public final Object argument;

    public CallbackDispatchAction(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ((Function1) this.target).invoke((SearchViewMode) this.argument);
                break;
            case 1:
                ((Function1) this.target).invoke((SearchSortMode) this.argument);
                break;
            default:
                // Any mode other than 0 or 1 lands here, so target must be an Activity and
                // argument a MutableState.
                VideoPlayerScreenKt$VideoPlayerScreen$29$6$1$2$6.enterPictureInPicture((Activity) this.target, (MutableState) this.argument);
                break;
        }
        return Unit.INSTANCE;
    }
}
