/*
 * Replays one of two composables, chosen by kind: 0 calls LivePlayerScreenKt.ListSelectionPanel
 * and 1 calls PremiumFoldersScreenKt.PremiumFolderItemRow. Both kinds share the same fields, so
 * several of them change meaning with kind, and invoke casts them back for each case.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderItemEntity;
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFoldersScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.LivePlayerScreenKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PremiumFolderScreenLambda implements Function2 {
    public final Object content;
    public final Object focus;
    /**
     * In kind 0 this is the mask that is ORed with 1 for updateChangedFlags; in kind 1 it holds
     * the row position and is passed as a plain int.
     */
    public final int flags;
    public final boolean isSelected;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function0 onEdit;
    public final Function0 onDelete;
    /**
     * Holds a Function1 in kind 0 and a Function0 in kind 1, which is why it has the wider
     * Function type.
     */
    public final Function onMove;
    /**
     * Holds the Modifier in kind 0; in kind 1 it holds the onDuplicate callback and is cast to
     * Function0.
     */
    public final Object modifier;
    public final int changedBits;
    public final int kind;

    /**
     * In kind 0, content and focus are both Lists. flags feeds the mask, and changedBits ends up
     * as ListSelectionPanel's last argument.
     */
    public PremiumFolderScreenLambda(boolean isSelected, List content, List focus,
                               Function1 onMove, Function0 onClick,
                               Function0 onLongClick, Function0 onEdit,
                               Function0 onDelete, Modifier modifier, int flags, int changedBits) {
        this.kind = 0;
        this.isSelected = isSelected;
        this.content = content;
        this.focus = focus;
        this.onMove = onMove;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.modifier = modifier;
        this.flags = flags;
        this.changedBits = changedBits;
    }

    /**
     * In kind 1, position is kept in flags and onDuplicate in modifier, while changedBits feeds
     * the mask.
     */
    public PremiumFolderScreenLambda(PremiumFolderItemEntity item, int position, boolean isSelected,
                               FocusRequester focus, Function0 onClick, Function0 onLongClick,
                               Function0 onEdit, Function0 onDelete,
                               Function0 onMove, Function0 onDuplicate, int changedBits) {
        this.kind = 1;
        this.content = item;
        this.flags = position;
        this.isSelected = isSelected;
        this.focus = focus;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onMove = onMove;
        this.modifier = onDuplicate;
        this.changedBits = changedBits;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                // For example, a flags value of 4 becomes 5 before updateChangedFlags; changedBits
                // follows the mask unchanged.
                int $changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                LivePlayerScreenKt.ListSelectionPanel(isSelected, (List) content, (List) focus, (Function1) onMove,
                    onClick, onLongClick, onEdit, onDelete, (Modifier) modifier,
                    $composer, $changed, changedBits);
                break;
            }
            default: {
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // The last two callbacks are onMove and then the onDuplicate callback stored in
                // modifier.
                PremiumFoldersScreenKt.PremiumFolderItemRow((PremiumFolderItemEntity) content, flags,
                    isSelected, (FocusRequester) focus,
                    onClick, onLongClick,
                    onEdit, onDelete,
                    (Function0) onMove, (Function0) modifier,
                    $composer, $changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
