/*
 * Restart lambda for a selectable picker item. Compose calls it with a Composer and an Integer to
 * redraw the item, and kind chooses between drawing an EPG SelectableChip directly or delegating
 * to the genre-option restart helper.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ralrizo.mertstreamtv.genres.GenrePickerDialogKt;
import com.ralrizo.mertstreamtv.ui.theme.EpgGuideScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PickerComposable implements Function2 {
    public final int kind;
    public final String title;
    public final boolean selected;
    public final Modifier modifier;
    public final Function0 onClick;
    public final int changedFlags;
    public final int changedFlags2;

    /**
     * Kind 0 always ends in Unit. Every other kind returns whatever genreOptionRestart returns,
     * passing both stored flag words and the Integer unchanged.
     */
    public final Object invoke(Object composer, Object x) {
        switch (this.kind) {
            case 0: {
                Composer comp = (Composer) composer;
                ((Integer) x).getClass();
                // The Integer above is only null-checked through getClass. Bit 0 is forced on in
                // the stored flags before updateChangedFlags, so for example 4 becomes 5.
                int j = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                EpgGuideScreenKt.SelectableChip(this.title, this.selected, this.modifier, this.onClick, comp, j, this.changedFlags2);
                break;
            }
            default: {
                Composer comp = (Composer) composer;
                int j = (Integer) x;
                return GenrePickerDialogKt.genreOptionRestart(this.title, this.selected, this.modifier, this.onClick, this.changedFlags, this.changedFlags2, comp, j);
            }
        }
        return Unit.INSTANCE;
    }

    public PickerComposable(String title, boolean selected, Modifier modifier, Function0 onClick, int changedFlags, int changedFlags2, int kind) {
        this.kind = kind;
        this.title = title;
        this.selected = selected;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }
}
