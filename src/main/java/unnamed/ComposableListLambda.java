/*
 * Adapts two list composables to the Function2 shape the composer calls. The ArrayList constructor
 * sets variant 0 and renders the radio station list. The SnapshotStateList constructor sets
 * variant 1 and renders the settings option list. Both pass the stored selected value.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;

import com.ralrizo.mertstreamtv.radio.RadioUiKt;
import com.ralrizo.mertstreamtv.ui.theme.SettingsScreenKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableListLambda implements Function2 {
    public final int variant;
    /**
     * Holds an ArrayList for variant 0 and a SnapshotStateList for variant 1; invoke casts by
     * variant, so the constructor used fixes the type.
     */
    public final Object items;
    public final int selected;

    public ComposableListLambda(ArrayList arrayList, int selected, int unused) {
        this.variant = 0;
        this.items = arrayList;
        this.selected = selected;
    }

    public ComposableListLambda(int selected, int unused, SnapshotStateList snapshotStateList) {
        this.variant = 1;
        this.selected = selected;
        this.items = snapshotStateList;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.variant) {
            case 0:
                // The flags argument is unboxed, so a null or non-Integer argument throws, but the
                // composable gets a fixed value passed through RecomposeScopeImplKt.a instead.
                Composer radioComposer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                ArrayList list = (ArrayList) this.items;
                int radioFlags = RecomposeScopeImplKt.updateChangedFlags(385);
                Modifier.Companion companion = Modifier.Companion;
                // Variant 0 also supplies the plain Modifier companion as the modifier, so
                // callers cannot change it.
                RadioUiKt.RadioStationList(list, companion, this.selected, radioComposer, radioFlags);
                break;
            default:
                Composer settingsComposer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                SnapshotStateList stateList = (SnapshotStateList) this.items;
                int settingsFlags = RecomposeScopeImplKt.updateChangedFlags(55);
                SettingsScreenKt.SettingsOptionList(this.selected, stateList, settingsComposer, settingsFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
