/*
 * Restart lambda for one radio station cell. It captures the station, its selected flag, its focus
 * requester and four action callbacks, and each time Compose invokes it with a composer it calls
 * StationCell with them again.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import com.ralrizo.mertstreamtv.radio.RadioScreenKt;
import com.ralrizo.mertstreamtv.radio.RadioStation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RadioScreenComposable implements Function2 {
    public final RadioStation station;
    /**
     * Captured per instance, so a restarted cell draws the selection flag it was created with
     * until its parent builds a new instance.
     */
    public final boolean isSelected;
    public final FocusRequester focusRequester;
    public final Function0 onClick;
    public final Function0 onFavorite;
    public final Function0 onMoveUp;
    public final Function0 onMoveDown;

    public RadioScreenComposable(RadioStation station, boolean isSelected, FocusRequester focusRequester, Function0 onClick, Function0 onFavorite, Function0 onMoveUp, Function0 onMoveDown, int changed) {
        this.station = station;
        this.isSelected = isSelected;
        this.focusRequester = focusRequester;
        this.onClick = onClick;
        this.onFavorite = onFavorite;
        this.onMoveUp = onMoveUp;
        this.onMoveDown = onMoveDown;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object rawComposer, Object rawChanged) {
        Composer composer = (Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        // A fixed flag constant goes through updateChangedFlags here rather than a stored one, and
        // the changed value passed in is unboxed and discarded.
        int changedA = RecomposeScopeImplKt.updateChangedFlags(385);
        RadioScreenKt.StationCell(this.station, this.isSelected, this.focusRequester, this.onClick, this.onFavorite, this.onMoveUp, this.onMoveDown, composer, changedA);
        return Unit.INSTANCE;
    }
}
