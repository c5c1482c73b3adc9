/*
 * Restart lambda for one row of the home screen. It captures the row's items, title, subtitle,
 * click handler and two change-flag words, and when Compose calls it with a Composer and an
 * Integer, kind picks which HomeRowsKt row is composed again.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.home.HomeRowsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HomeRowsComposable implements Function2 {
    public final int kind;
    public final List items;
    public final String title;
    public final String subtitle;
    public final Function1 onItemClick;
    public final int changedFlags;
    public final int changedFlags2;

    public final Object invoke(Object composer, Object x) {
        // Kinds 0 and 1 are the two restart points (early return and end) of the account status
        // row, 2 and any other value those of the account details row.
        switch (this.kind) {
            case 0:
                HomeRowsKt.AccountStatusRow(this.items, this.title, this.subtitle, this.onItemClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                HomeRowsKt.AccountStatusRow(this.items, this.title, this.subtitle, this.onItemClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 2:
                HomeRowsKt.AccountDetailsRow(this.items, this.title, this.subtitle, this.onItemClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                HomeRowsKt.AccountDetailsRow(this.items, this.title, this.subtitle, this.onItemClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Parameter order differs from field order, with kind coming last.
     */
    public HomeRowsComposable(List items, String title, String subtitle, Function1 onItemClick, int changedFlags, int changedFlags2, int kind) {
        this.kind = kind;
        this.items = items;
        this.title = title;
        this.subtitle = subtitle;
        this.onItemClick = onItemClick;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }
}
