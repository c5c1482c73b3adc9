/*
 * Forwards a tap on the live player screen to LivePlayerScreenKt.handleScreenTap, passing the
 * captured context, coroutine scope and four pieces of Compose state. The object is built once
 * with those references and can then be invoked any number of times. Every invocation hands the
 * same six references to the same handler.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.ui.theme.LivePlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class PlayerStateCallback implements Function1 {
    public final Context context;
    public final MutableState<Boolean> state;
    public final MutableState state1;
    public final MutableState state2;
    public final MutableState state3;
    public final CoroutineScope scope;
    /**
     * Picks the switch branch in invoke, but the default branch and branch 0 run the same call, so
     * the value does not change behaviour.
     */
    public final int kind;

    public PlayerStateCallback(Context context, CoroutineScope coroutineScope, MutableState mutableState,
                               MutableState mutableState2, MutableState mutableState3, MutableState mutableState4,
                               int n) {
        this.kind = n;
        this.context = context;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.state1 = mutableState2;
        this.state2 = mutableState3;
        this.state3 = mutableState4;
    }

    @Override
    public final Object invoke(Object object) {
        // The argument passed to invoke is ignored, and the result is always Unit.
        int n = this.kind;
        switch (n) {
            default: {
                LivePlayerScreenKt.handleScreenTap(this.context, this.scope, this.state, this.state1, this.state2, this.state3);
                return Unit.INSTANCE;
            }
            case 0: {
                LivePlayerScreenKt.handleScreenTap(this.context, this.scope, this.state, this.state1, this.state2, this.state3);
                return Unit.INSTANCE;
            }
        }
    }
}
