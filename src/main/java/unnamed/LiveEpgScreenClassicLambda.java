/*
 * Stores the seven MutableState holders, two callbacks, a String and a flag value that
 * LiveEpgScreenClassicKtKt.LiveEpgClassicLockDialog takes, so the dialog can be composed again from
 * only a Composer and an Integer. The same MutableState objects are passed on every call, so the
 * dialog and whoever created this object share their state, and writes made in one pass are
 * visible in the next.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.ui.theme.LiveEpgScreenClassicKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class LiveEpgScreenClassicLambda implements Function2 {

    public final MutableState lockState;
    public final MutableState inputState;
    public final MutableState twoToTwo;
    public final MutableState onConfirm;
    public final MutableState errorState;
    public final MutableState onDismiss;
    public final MutableState pendingState;
    public final Function1 otherViewModel;
    public final Function4 pRPaddingValues;
    public final String applicationContext;
    public final int securePreferencesKt;

    /**
     * Fields are forwarded to the dialog in declaration order. Because seven parameters share the
     * MutableState type, reordering them on either side would swap states without any compile
     * error.
     */
    public LiveEpgScreenClassicLambda(MutableState lockState, MutableState inputState, MutableState twoToTwo, MutableState onConfirm, MutableState errorState, MutableState onDismiss, MutableState pendingState, Function1 otherViewModel, Function4 pRPaddingValues, String applicationContext, int securePreferencesKt) {
        this.lockState = lockState;
        this.inputState = inputState;
        this.twoToTwo = twoToTwo;
        this.onConfirm = onConfirm;
        this.errorState = errorState;
        this.onDismiss = onDismiss;
        this.pendingState = pendingState;
        this.otherViewModel = otherViewModel;
        this.pRPaddingValues = pRPaddingValues;
        this.applicationContext = applicationContext;
        this.securePreferencesKt = securePreferencesKt;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The changed value is unboxed only as a check. The flags used come from
        // securePreferencesKt with its lowest bit set.
        LiveEpgScreenClassicKtKt.LiveEpgClassicLockDialog(this.lockState, this.inputState, this.twoToTwo, this.onConfirm, this.errorState, this.onDismiss, this.pendingState, this.otherViewModel, this.pRPaddingValues, this.applicationContext, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.securePreferencesKt | 1));
        return Unit.INSTANCE;
    }
}
