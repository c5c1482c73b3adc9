/*
 * Recomposes the premium folder list with the folder list, seven Function1 handlers and a final
 * Function0 captured at construction. Both kinds make the same PremiumFolderList call, so kind
 * does not change what is drawn.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.premiumfolders.PremiumFoldersScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PremiumFoldersComposable implements Function2 {
    public final int kind;
    /**
     * The list is passed on as held; nothing here copies or checks it.
     */
    public final List folders;
    public final Function1 firstHandler;

    public final Function1 secondHandler;

    public final Function1 thirdHandler;

    public final Function1 fourthHandler;
    public final Function1 fifthHandler;
    public final Function1 sixthHandler;
    public final Function1 seventhHandler;
    public final Function0 finalAction;

    /**
     * Handlers are kept in the order given and forwarded to PremiumFolderList in that same order.
     */
    public PremiumFoldersComposable(List list, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function1 function15, Function1 function16, Function1 function17, Function0 function0, int changed, int kind) {
        this.kind = kind;
        this.folders = list;
        this.firstHandler = function1;
        this.secondHandler = function12;
        this.thirdHandler = function13;
        this.fourthHandler = function14;
        this.fifthHandler = function15;
        this.sixthHandler = function16;
        this.seventhHandler = function17;
        this.finalAction = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The flags come from a constant rather than from any field, so every
                // recomposition passes the same mask.
                PremiumFoldersScreenKt.PremiumFolderList(this.folders, this.firstHandler, this.secondHandler, this.thirdHandler, this.fourthHandler, this.fifthHandler, this.sixthHandler, this.seventhHandler, this.finalAction, composer, RecomposeScopeImplKt.updateChangedFlags(100666801));
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                PremiumFoldersScreenKt.PremiumFolderList(this.folders, this.firstHandler, this.secondHandler, this.thirdHandler, this.fourthHandler, this.fifthHandler, this.sixthHandler, this.seventhHandler, this.finalAction, composer2, RecomposeScopeImplKt.updateChangedFlags(100666801));
                break;
        }
        return Unit.INSTANCE;
    }
}
