/*
 * Recomposes one of three row or button composables from a single field set. Each of three
 * constructors fixes kind. detail is a String for kinds 0 and 1 but a FocusRequester for kind 2,
 * so invoke casts it according to kind. Every branch sets bit 0 of changed before
 * updateChangedFlags, and uses the runtime's Integer only for its null check.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralrizo.mertstreamtv.ui.theme.AboutScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.AccountManagementScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.RichHomeScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenHeaderComposable implements Function2 {
    public final int kind;
    public final ImageVector icon;
    public final long color;

    public final String title;

    public final Object detail;

    public final Function0 onClick;
    public final int changed;

    /**
     * Kind 0 (AboutSocialLinkRow). Its parameter types match the kind 1 constructor in a different
     * order, so argument order at the call site alone decides which row is built.
     */
    public ScreenHeaderComposable(ImageVector icon, long color, String title, String detail, Function0 onClick, int changed) {
        this.kind = 0;
        this.icon = icon;
        this.color = color;
        this.title = title;
        this.detail = detail;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ImageVector imageVector = this.icon;
                long color = this.color;
                String str = (String) this.detail;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Both row functions take the flags, colour and Composer ahead of icon, title,
                // detail and click action, unlike the field order.
                AboutScreenKt.AboutSocialLinkRow(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), color, composer, imageVector, this.title, str, this.onClick);
                break;
            case 1:
                ImageVector imageVector2 = this.icon;
                long color2 = this.color;
                String str2 = (String) this.detail;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                AccountManagementScreenKt.showCopyOptionRow(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), color2, composer2, imageVector2, this.title, str2, this.onClick);
                break;
            default:
                ImageVector imageVector3 = this.icon;
                long color3 = this.color;
                FocusRequester focusRequester = (FocusRequester) this.detail;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                // ContinueWatchingDialogButton takes title first and the flags last.
                RichHomeScreenKt.ContinueWatchingDialogButton(this.title, imageVector3, color3, focusRequester, this.onClick, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 1 (showCopyOptionRow), where title and detail come before icon and colour.
     */
    public ScreenHeaderComposable(String title, String detail, ImageVector icon, long color, Function0 onClick, int changed) {
        this.kind = 1;
        this.title = title;
        this.detail = detail;
        this.icon = icon;
        this.color = color;
        this.onClick = onClick;
        this.changed = changed;
    }

    /**
     * Kind 2 (ContinueWatchingDialogButton). The FocusRequester is stored in detail and cast back
     * in invoke.
     */
    public ScreenHeaderComposable(String title, ImageVector icon, long color, FocusRequester focusRequester, Function0 onClick, int changed) {
        this.kind = 2;
        this.title = title;
        this.icon = icon;
        this.color = color;
        this.detail = focusRequester;
        this.onClick = onClick;
        this.changed = changed;
    }
}
