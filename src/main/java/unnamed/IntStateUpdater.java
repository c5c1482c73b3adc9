/*
 * Function0 action that writes a Compose MutableIntState, with mode selecting the write: modes 0
 * and 1 increment it, modes 2 to 11 store fixed values, and any other mode stores -1.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IntStateUpdater implements Function0 {
    public final int mode;
    public final MutableIntState state;

    public IntStateUpdater(MutableIntState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                MutableIntState mutableIntState = this.state;
                // The increment reads and then writes, so two calls starting from 4 yield 6. At
                // Integer.MAX_VALUE the value wraps to Integer.MIN_VALUE.
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                break;
            case 1:
                MutableIntState mutableIntState2 = this.state;
                mutableIntState2.setIntValue(mutableIntState2.getIntValue() + 1);
                break;
            case 2:
                // The fixed targets by mode are: 2, 4 and 10 store 1; 3, 9 and 11 store 0; 5
                // stores 2; 6 stores 3; 7 and 8 store -1.
                this.state.setIntValue(1);
                break;
            case 3:
                this.state.setIntValue(0);
                break;
            case 4:
                this.state.setIntValue(1);
                break;
            case 5:
                this.state.setIntValue(2);
                break;
            case 6:
                this.state.setIntValue(3);
                break;
            case 7:
                this.state.setIntValue(-1);
                break;
            case 8:
                this.state.setIntValue(-1);
                break;
            case 9:
                this.state.setIntValue(0);
                break;
            case 10:
                this.state.setIntValue(1);
                break;
            case 11:
                this.state.setIntValue(0);
                break;
            default:
                // Negative or larger modes land here and store -1, the same as modes 7 and 8.
                this.state.setIntValue(-1);
                break;
        }
        return Unit.INSTANCE;
    }
}
