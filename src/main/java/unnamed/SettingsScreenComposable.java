/*
 * Captures every callback and value the settings screen needs, so that each call with a Composer
 * renders SettingsScreen again with them. The eleven Function0 actions, the option selector, the
 * selected option and the toggle callback are fixed at construction and forwarded unchanged.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.ui.theme.SettingsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsScreenComposable implements Function2 {
    public final Function0 onBack;
    public final Function0 onOpenAccount;
    public final Function0 onOpenPlayback;
    public final Function0 onOpenAppearance;
    public final Function0 onOpenParental;
    public final Function0 onOpenEpg;
    public final Function0 onOpenBackup;
    public final Function0 onClearCache;
    public final Function0 onOpenAbout;
    public final Function0 onCheckUpdate;
    public final Function0 onLogout;
    public final Function1 onSelectOption;
    /**
     * The only plain value among the captured fields; it is fixed at construction, so showing a
     * different selection needs a new instance.
     */
    public final int selectedOption;
    public final Function1 onToggleOption;
    private final int changedFlags;

    public SettingsScreenComposable(Function0 onBack, Function0 onOpenAccount, Function0 onOpenPlayback, Function0 onOpenAppearance, Function0 onOpenParental, Function0 onOpenEpg, Function0 onOpenBackup, Function0 onClearCache, Function0 onOpenAbout, Function0 onCheckUpdate, Function0 onLogout, Function1 onSelectOption, int selectedOption, Function1 onToggleOption, int changedFlags) {
        this.onBack = onBack;
        this.onOpenAccount = onOpenAccount;
        this.onOpenPlayback = onOpenPlayback;
        this.onOpenAppearance = onOpenAppearance;
        this.onOpenParental = onOpenParental;
        this.onOpenEpg = onOpenEpg;
        this.onOpenBackup = onOpenBackup;
        this.onClearCache = onClearCache;
        this.onOpenAbout = onOpenAbout;
        this.onCheckUpdate = onCheckUpdate;
        this.onLogout = onLogout;
        this.onSelectOption = onSelectOption;
        this.selectedOption = selectedOption;
        this.onToggleOption = onToggleOption;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The flags given at construction go through updateChangedFlags, so the result does not
        // depend on the changed argument.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Eleven arguments share the type Function0, so the order here must match SettingsScreen's
        // parameters exactly; swapping two would still compile but would send one action to the
        // other's slot.
        SettingsScreenKt.SettingsScreen(this.onBack, this.onOpenAccount, this.onOpenPlayback, this.onOpenAppearance, this.onOpenParental, this.onOpenEpg, this.onOpenBackup, this.onClearCache, this.onOpenAbout, this.onCheckUpdate, this.onLogout, this.onSelectOption, this.selectedOption, this.onToggleOption, composer, flags, 0);
        return Unit.INSTANCE;
    }
}
