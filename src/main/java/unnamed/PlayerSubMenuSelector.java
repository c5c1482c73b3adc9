/*
 * Opens one of the player's sub-menus when invoked. Every variant first hands the menu-open,
 * sub-menu-open and selected-index states to resetSelection. Only then does it store which
 * sub-menu to show in subMenuState.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.ui.theme.PlayerSubMenu;
import com.ralrizo.mertstreamtv.ui.theme.VideoPlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerSubMenuSelector implements Function0<Unit> {
    public final int variant;
    public final MutableState isMenuOpen;
    public final MutableState isSubMenuOpen;
    public final MutableIntState selectedIndex;
    public final MutableState subMenuState;

    public PlayerSubMenuSelector(MutableState isMenuOpen, MutableState isSubMenuOpen, MutableIntState selectedIndex, MutableState subMenuState, int variant) {
        this.variant = variant;
        this.isMenuOpen = isMenuOpen;
        this.isSubMenuOpen = isSubMenuOpen;
        this.selectedIndex = selectedIndex;
        this.subMenuState = subMenuState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Variant 0 picks SPEED, variant 1 picks AUDIO, and any other value falls through to
        // SUBTITLE.
        switch (this.variant) {
            case 0:
                // resetSelection always runs before subMenuState is written, so the chosen
                // sub-menu is the last state set on every path.
                VideoPlayerScreenKt.resetSelection(this.isMenuOpen, this.isSubMenuOpen, this.selectedIndex);
                this.subMenuState.setValue(PlayerSubMenu.SPEED);
                break;
            case 1:
                VideoPlayerScreenKt.resetSelection(this.isMenuOpen, this.isSubMenuOpen, this.selectedIndex);
                this.subMenuState.setValue(PlayerSubMenu.AUDIO);
                break;
            default:
                VideoPlayerScreenKt.resetSelection(this.isMenuOpen, this.isSubMenuOpen, this.selectedIndex);
                this.subMenuState.setValue(PlayerSubMenu.SUBTITLE);
                break;
        }
        return Unit.INSTANCE;
    }
}
