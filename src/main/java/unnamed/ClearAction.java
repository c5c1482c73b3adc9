/*
 * A no-argument callback that applies one fixed update to a single Compose MutableState, with the
 * update chosen by kind when the object is built. Most kinds write a constant (true, false or
 * null), so one class can serve many handlers that only set a flag or clear a value. Other kinds
 * read the current value first: toggling a boolean, incrementing a number, or creating a service
 * from a Triple. Every branch returns Unit except the two service branches.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.api.RetrofitClient;
import com.ralrizo.mertstreamtv.ui.theme.LoginScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.MultiScreenKt;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.Retrofit;

// Performs the state update selected by kind on the captured state.
public final class ClearAction implements Function0 {
    /**
     * Picks the branch in invoke; any value outside 0 to 28, negative ones included, falls to the
     * default, which writes true.
     */
    public final int kind;
    /**
     * The one state every branch reads or writes; its held value must suit the branch, for example
     * a Boolean for kind 1, a Number for kinds 17 and 23, and a Triple of Strings for kinds 12 and
     * 13, or the cast in invoke throws ClassCastException.
     */
    public final MutableState state;

    public ClearAction(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        MutableState mutableState = this.state;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 1:
                // Toggle: the current value is read through LoginScreenKt.getBooleanState and its
                // negation is written back, so true becomes false and false becomes true.
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                return unit;
            case 2:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 3:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 4:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 5:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 6:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 7:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 8:
                mutableState.setValue(null);
                return unit;
            case 9:
                mutableState.setValue(null);
                return unit;
            case 10:
                mutableState.setValue(null);
                return unit;
            case 11:
                mutableState.setValue(null);
                return unit;
            case 12:
                {
                    Retrofit retrofit = RetrofitClient.retrofit;
                    // Returns the created service instead of Unit. Its two String arguments are
                    // the Triple's j and k components, read separately from the state.
                    return RetrofitClient.createService((String) ((Triple) mutableState.getValue()).getFirst(), (String) ((Triple) mutableState.getValue()).getSecond());
                }
            case 13:
                {
                    Retrofit retrofit = RetrofitClient.retrofit;
                    return RetrofitClient.createService((String) ((Triple) mutableState.getValue()).getFirst(), (String) ((Triple) mutableState.getValue()).getSecond());
                }
            case 14:
                mutableState.setValue(null);
                return unit;
            case 15:
                mutableState.setValue(null);
                return unit;
            case 16:
                mutableState.setValue(null);
                return unit;
            case 17:
                // Increments through Number.intValue, so an Integer 4 becomes Integer 5, a Long or
                // Double is first truncated to int, and Integer.MAX_VALUE wraps to
                // Integer.MIN_VALUE.
                mutableState.setValue(Integer.valueOf(((Number) mutableState.getValue()).intValue() + 1));
                return unit;
            case 18:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 19:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 20:
                // Kinds 20 to 22 write through MultiScreenKt.setBooleanState rather than through
                // setValue.
                mutableState.setValue(Boolean.valueOf(false));
                return unit;
            case 21:
                mutableState.setValue(Boolean.valueOf(true));
                return unit;
            case 22:
                mutableState.setValue(Boolean.valueOf(false));
                return unit;
            case 23:
                mutableState.setValue(Integer.valueOf(((Number) mutableState.getValue()).intValue() + 1));
                return unit;
            case 24:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 25:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 26:
                mutableState.setValue(null);
                return unit;
            case 27:
                mutableState.setValue(null);
                return unit;
            case 28:
                mutableState.setValue(null);
                return unit;
            default:
                mutableState.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
