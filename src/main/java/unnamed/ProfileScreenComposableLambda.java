/*
 * Function2 that draws ProfileAvatar for one profile, using the captured index, enabled flag and
 * flag words, when Compose invokes it.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.profiles.ProfileManager;
import com.ralrizo.mertstreamtv.ui.theme.ProfileScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileScreenComposableLambda implements Function2 {
    public final ProfileManager.Profile profile;
    public final int selectedIndex;
    public final boolean enabled;
    public final int changeFlags;
    public final int extraFlags;

    public ProfileScreenComposableLambda(ProfileManager.Profile profile, int selectedIndex, boolean enabled, int changeFlags, int extraFlags) {
        this.profile = profile;
        this.selectedIndex = selectedIndex;
        this.enabled = enabled;
        this.changeFlags = changeFlags;
        this.extraFlags = extraFlags;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        // The low bit is forced on before updateChangedFlags: a changeFlags of 6 becomes 7, while
        // an odd value such as 5 stays 5.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1);
        // extraFlags goes through untouched as the last argument.
        ProfileScreensKt.ProfileAvatar(this.profile, this.selectedIndex, this.enabled, composer, flags, this.extraFlags);
        return Unit.INSTANCE;
    }
}
