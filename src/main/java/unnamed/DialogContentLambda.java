/*
 * Replays one of four dialog composables from a stored title, dismiss callback and flag value.
 * When n is 0, 1, 2 or any other value it calls HomeSettingsDialogKt.AccountCountRow,
 * OpenSubtitlesDialogKt.DialogButton, PlexLinkDialogKt.PlexLinkButton or
 * TraktLoginDialogKt.LoginButton respectively, and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.home.HomeSettingsDialogKt;
import com.ralrizo.mertstreamtv.ui.theme.OpenSubtitlesDialogKt;
import com.ralrizo.mertstreamtv.ui.theme.PlexLinkDialogKt;
import com.ralrizo.mertstreamtv.ui.theme.TraktLoginDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogContentLambda implements Function2 {

    public final int n;
    public final String title;
    public final Function0 onDismiss;
    /**
     * onConfirm is an int. Every branch sets its lowest bit and passes it through
     * updateChangedFlags.
     */
    public final int onConfirm;

    public DialogContentLambda(String title, Function0 onDismiss, int onConfirm, int n) {
        this.n = n;
        this.title = title;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.n) {
            case 0:
                ((Integer) changed).getClass();
                HomeSettingsDialogKt.AccountCountRow(this.title, this.onDismiss, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.onConfirm | 1));
                return Unit.INSTANCE;
            case 1:
                ((Integer) changed).getClass();
                OpenSubtitlesDialogKt.DialogButton(this.title, this.onDismiss, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.onConfirm | 1));
                return Unit.INSTANCE;
            case 2:
                ((Integer) changed).getClass();
                PlexLinkDialogKt.PlexLinkButton(this.title, this.onDismiss, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.onConfirm | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) changed).getClass();
                TraktLoginDialogKt.LoginButton(this.title, this.onDismiss, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.onConfirm | 1));
                return Unit.INSTANCE;
        }
    }
}
