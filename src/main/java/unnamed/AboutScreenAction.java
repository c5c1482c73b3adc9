/*
 * Groups several actions behind one Context, chosen by kind. Kinds 0 to 3 open fixed external
 * links through AboutScreenKt.openUrl and return Unit. Kind 4 picks a start route from the profile
 * and kids-mode settings, and every other kind returns a Boolean built from the premium settings.
 * Each call reads the settings afresh, so results follow the current preferences.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.SnapshotStateKt;

import com.ralrizo.mertstreamtv.PrefsHelper;
import com.ralrizo.mertstreamtv.premiumfolders.PremiumOnlyMode;
import com.ralrizo.mertstreamtv.profiles.ProfileManager;
import com.ralrizo.mertstreamtv.ui.theme.AboutScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AboutScreenAction implements Function0 {

    public final Context context;
    public final int kind;

    public AboutScreenAction(Context context, int id) {
        this.kind = id;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AboutScreenKt.openUrl(context, "https://site.example");
                return Unit.INSTANCE;
            case 1:
                AboutScreenKt.openUrl(context, "https://www.youtube.com/@ExampleChannel");
                return Unit.INSTANCE;
            case 2:
                AboutScreenKt.openUrl(context, "https://t.me/examplechannel");
                return Unit.INSTANCE;
            case 3:
                AboutScreenKt.openUrl(context, "https://play.google.com/store/apps/details?id=com.example.tvapp");
                return Unit.INSTANCE;
            case 4:
                ProfileManager profileManager = ProfileManager.INSTANCE;
                boolean hasMultiple = profileManager.hasMultiple(context);
                // Defaults to "splash". "profile_select" is chosen only when there are multiple
                // profiles, ask-on-start is enabled and kids mode is off; two profiles with
                // ask-on-start but kids mode on still give "splash".
                String str = "splash";
                if (hasMultiple && profileManager.isAskOnStart(context)) {
                    if (!PrefsHelper.INSTANCE.isKidsModeActive(context)) {
                        str = "profile_select";
                    }
                }
                return SnapshotStateKt.mutableStateOf(str, SnapshotStateKt.structuralEqualityPolicy());
            default:
                boolean premiumOnly = PremiumOnlyMode.INSTANCE.isPremiumOnlyModeEnabled(context);
                // True only when premium-only mode is enabled and premium is unlocked; enabled but
                // locked gives false, and disabled gives false without checking the unlock.
                boolean z = false;
                if (premiumOnly) {
                    if (PrefsHelper.INSTANCE.isPremiumUnlocked(context)) {
                        z = true;
                    }
                }
                return Boolean.valueOf(z);
        }
    }
}
