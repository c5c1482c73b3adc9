/*
 * Wraps one Function0 so that it can be run as a no-argument action, with mode picking how. Most
 * modes just invoke the callback and return Unit. Mode 3 returns whatever the callback returns,
 * and modes 16, 21, 22 and 23 accept a null callback and then do nothing. No state is kept between calls.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionDispatcher implements Function0 {
    /**
     * Chosen once at construction; any value not listed below takes the default branch, which
     * calls the callback directly.
     */
    public final int mode;
    public final Function0 callback;

    public ActionDispatcher(int i, Function0 function0) {
        this.mode = i;
        this.callback = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            // The plain branches do not check for null, so a null callback here throws
            // NullPointerException on invoke.
            case 0:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 3:
                Function0 function0 = this.callback;
                // Unlike the other branches, the result is not forced to Unit, so the caller sees
                // the value returned by the callback.
                return function0.invoke();
            case 4:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 5:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 6:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 7:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 8:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 9:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 10:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 11:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 12:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 13:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 14:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 15:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 16:
                // This branch tolerates a null callback: with null it returns Unit and runs
                // nothing, where mode 17 would throw.
                Function0 optionalFirst = this.callback;
                if (optionalFirst != null) {
                    optionalFirst.invoke();
                }
                return Unit.INSTANCE;
            case 17:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 18:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 19:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 20:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 21:
                // Modes 21 to 23 follow the same null-tolerant rule as mode 16.
                Function0 optionalSecond = this.callback;
                if (optionalSecond != null) {
                    optionalSecond.invoke();
                }
                return Unit.INSTANCE;
            case 22:
                Function0 optionalThird = this.callback;
                if (optionalThird != null) {
                    optionalThird.invoke();
                }
                return Unit.INSTANCE;
            case 23:
                Function0 optionalFourth = this.callback;
                if (optionalFourth != null) {
                    optionalFourth.invoke();
                }
                return Unit.INSTANCE;
            // Also reached by negative modes and by modes above 23.
            default:
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
