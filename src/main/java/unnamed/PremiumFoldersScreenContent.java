/*
 * Calls PremiumFolderDetailContent again with the folder, both folder callbacks and onBack
 * captured at construction, plus the supplied Composer and a value derived from changedFlags. Both
 * kind branches make the same call. The Integer argument is only unboxed and its value is ignored.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems;
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFoldersScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PremiumFoldersScreenContent implements Function2 {

    public final int kind;
    public final int changedFlags;
    public final PremiumFolderWithItems items;
    public final Function1 onFolderClick;
    public final Function1 onFolderLongClick;
    public final Function0 onBack;

    /**
     * The fifth argument is changedFlags and the sixth is kind, which is the reverse of the field
     * order.
     */
    public PremiumFoldersScreenContent(PremiumFolderWithItems premiumFolderWithItems, Function1 function1, Function1 function12, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.items = premiumFolderWithItems;
        this.onFolderClick = function1;
        this.onFolderLongClick = function12;
        this.onBack = function0;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // OR-ing 1 always sets the lowest bit before RecomposeScopeImplKt.a receives the
                // value: changedFlags 6 becomes 7, and 7 stays 7.
                PremiumFoldersScreenKt.PremiumFolderDetailContent(this.items, this.onFolderClick, this.onFolderLongClick, this.onBack, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                PremiumFoldersScreenKt.PremiumFolderDetailContent(this.items, this.onFolderClick, this.onFolderLongClick, this.onBack, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
