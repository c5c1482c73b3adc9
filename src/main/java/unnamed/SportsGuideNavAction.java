/*
 * Calls a two-argument navigation callback with a fixed route string and Boolean.FALSE. id 0
 * passes "profiles_manage" and any other id passes "sports_guide"; the callback's result is
 * ignored and Unit is returned.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SportsGuideNavAction implements Function0 {

    public final int id;
    public final Function2 function2;

    public SportsGuideNavAction(int id, Function2<? super String, ? super Boolean, Unit> function2) {
        this.id = id;
        this.function2 = function2;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                this.function2.invoke("profiles_manage", Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.function2.invoke("sports_guide", Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
