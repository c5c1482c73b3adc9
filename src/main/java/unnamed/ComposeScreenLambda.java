/*
 * Replays one of two composables from a stored argument. With n equal to 0 it passes a
 * ChangelogEntry to ChangelogScreenKt.changelogEntry; with any other n it passes a Function4 to
 * LoginScreenKt.qrCodePanel. The Integer handed to invoke is cast only as a null and type check,
 * and both branches pass a fixed value of 1 through updateChangedFlags.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.changelog.ChangelogEntry;
import com.ralrizo.mertstreamtv.changelog.ChangelogScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.LoginScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class ComposeScreenLambda implements Function2 {

    public final int n;
    public final Object twoToTwo;

    /**
     * The first int is discarded and n, the second, picks the branch. twoToTwo must match the type
     * that branch casts to.
     */
    public ComposeScreenLambda(int unused, int n, Object twoToTwo) {
        this.n = n;
        this.twoToTwo = twoToTwo;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.n) {
            case 0: {
                ChangelogEntry changelogEntry = (ChangelogEntry) this.twoToTwo;
                ((Integer) changed).getClass();
                ChangelogScreenKt.ChangelogEntryCard(changelogEntry, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                Function4 content = (Function4) this.twoToTwo;
                ((Integer) changed).getClass();
                LoginScreenKt.qrCodePanel(content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
