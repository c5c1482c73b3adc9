/*
 * Handles focus and menu state for dashboard and video-player screens as a no-argument function
 * whose behaviour depends on kind. Kinds 0 and 1 both forward every field to
 * ContentDashboardScreenKt.updateDashboardFocus. Kind 2 is set only by the first constructor. It
 * closes an open player submenu and moves focus back to the matching entry through
 * VideoPlayerScreenKt.restoreSubMenuFocus; when no submenu is open, it sets a boolean state to
 * false. The same fields hold different types depending on which constructor ran.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;

import com.ralrizo.mertstreamtv.ui.theme.ContentDashboardScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.ContentGridController;
import com.ralrizo.mertstreamtv.ui.theme.PlayerSubMenu;
import com.ralrizo.mertstreamtv.ui.theme.VideoPlayerScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class ContentDashboardAction implements Function0<Unit> {
    public final int kind;
    public final Object firstValue;
    public final Object secondValue;
    public final Object thirdValue;
    public final MutableState menuState;
    public final MutableState playerState;
    public final MutableState subMenuState;
    /**
     * Holds a MutableIntState for kind 2 and a CoroutineScope for kinds 0 and 1; each branch casts
     * it back to what its constructor stored.
     */
    public final Object scope;
    public final Object listState;

    public ContentDashboardAction(FocusRequester firstValue, FocusRequester secondValue, FocusRequester thirdValue, MutableState menuState, MutableState playerState, MutableState subMenuState, MutableIntState scope, MutableState listState) {
        this.kind = 0x02;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.menuState = menuState;
        this.playerState = playerState;
        this.subMenuState = subMenuState;
        this.scope = scope;
        this.listState = listState;
    }

    /**
     * Parameters are stored under shifted names. The controller goes into thirdValue, the second
     * list into secondValue and the coroutine scope into scope, and each following state moves one
     * field earlier. invoke reads them back with the same mapping.
     */
    public ContentDashboardAction(List firstValue, ContentGridController secondValue, List thirdValue, CoroutineScope menuState, MutableState playerState, MutableState subMenuState, MutableState scope, LazyListState listState, int kind) {
        this.kind = kind;
        this.firstValue = firstValue;
        this.thirdValue = secondValue;
        this.secondValue = thirdValue;
        this.scope = menuState;
        this.menuState = playerState;
        this.playerState = subMenuState;
        this.subMenuState = scope;
        this.listState = listState;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case (0x00): {
                ContentDashboardScreenKt.updateDashboardFocus((List)this.firstValue, (ContentGridController)this.thirdValue, (List)this.secondValue, (CoroutineScope)this.scope, this.menuState, this.playerState, this.subMenuState, (LazyListState)this.listState);
                break;
            }
            case (0x01): {
                ContentDashboardScreenKt.updateDashboardFocus((List)this.firstValue, (ContentGridController)this.thirdValue, (List)this.secondValue, (CoroutineScope)this.scope, this.menuState, this.playerState, this.subMenuState, (LazyListState)this.listState);
                break;
            }
            default: {
                PlayerSubMenu none = PlayerSubMenu.NONE;
                // NONE means no submenu is open, and in that case the else branch only clears the
                // boolean in listState.
                if ((PlayerSubMenu)this.menuState.getValue() != none) {
                    String key;
                    // Example: a menu with ordinal 2 gives the key audio. Any ordinal other than 1
                    // to 3 gives null, which closes the menu without moving focus.
                    switch (((PlayerSubMenu)this.menuState.getValue()).ordinal()) {
                        case 1: {
                            key = "speed";
                            break;
                        }
                        case 2: {
                            key = "audio";
                            break;
                        }
                        case 3: {
                            key = "subtitle";
                            break;
                        }
                        default: {
                            key = null;
                        }
                    }
                    // The menu is reset to NONE before focus is restored, whatever the key is.
                    this.menuState.setValue(none);
                    if (key != null) {
                        // audio uses firstValue and subtitle uses secondValue; speed falls through
                        // to thirdValue.
                        FocusRequester requester = key.equals("audio") ? (FocusRequester)this.firstValue : (key.equals("subtitle") ? (FocusRequester)this.secondValue : (FocusRequester)this.thirdValue);
                        VideoPlayerScreenKt.restoreSubMenuFocus(this.playerState, this.subMenuState, (MutableIntState)this.scope, requester, key);
                    }
                } else {
                    ((MutableState)this.listState).setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
