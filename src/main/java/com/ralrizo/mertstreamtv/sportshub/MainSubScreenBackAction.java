/*
 * The sports hub back handler. From any sub-screen other than HubSub.Main it switches back to
 * Main, and it calls the outer onBack only when the hub is already on Main.
 */
package com.ralrizo.mertstreamtv.sportshub;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainSubScreenBackAction implements Function0 {
    public final Function0 onBack;
    public final MutableState subScreen;

    public MainSubScreenBackAction(Function0 function0, MutableState mutableState) {
        this.onBack = function0;
        this.subScreen = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState mutableState = this.subScreen;
        // A null value is not an instance of Main, so it is also reset to Main rather than calling
        // onBack.
        if (!(((HubSub) mutableState.getValue()) instanceof HubSub.Main)) {
            mutableState.setValue(HubSub.Main.INSTANCE);
        } else {
            this.onBack.invoke();
        }
        return Unit.INSTANCE;
    }
}
