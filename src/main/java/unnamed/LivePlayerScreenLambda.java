/*
 * Captures the thirty arguments of one LivePlayerScreen call so the Compose runtime can repeat
 * that call on its own. The constructor assigns every field once, and invoke reads them back in
 * declaration order. invoke receives the Composer as its first argument, only type-checks the
 * second, and supplies a flag value of its own, so every invocation passes the same flags.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;
import com.ralrizo.mertstreamtv.ui.theme.LivePlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LivePlayerScreenLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final String streamUrl;
    public final int streamId;
    public final String iconUrl;
    public final LivePlayerViewModel viewModel;
    public final String groupName;
    public final String description;
    /**
     * From here to onDismiss the fields are Function0 and Function1 callbacks passed straight
     * through; their relative order decides which callback each LivePlayerScreen parameter
     * receives.
     */
    public final Function1 onItemSelected;
    public final Function1 onGroupSelected;
    public final Function0 onBack;
    public final Function0 onNext;
    public final Function0 onPrevious;
    public final Function0 onFavorite;
    public final Function0 onInfo;
    public final Function0 onGuide;
    public final Function1 onOptionSelected;
    public final Function0 onRetry;
    /**
     * A plain int captured by value, so later changes to its source are not seen by this instance.
     */
    public final int selectedIndex;
    public final Function1 onModeSelected;
    public final Function0 onDismiss;
    public final String message;
    public final boolean favorite;
    public final boolean loading;
    public final boolean overlayVisible;
    public final int count;
    /**
     * startTime and endTime are primitive longs and cannot be null, while archiveStart is a boxed
     * Long and may hold null.
     */
    public final long startTime;
    public final long endTime;
    public final Long archiveStart;
    public final String extraText;

    public LivePlayerScreenLambda(String title, String subtitle, String streamUrl, int streamId, String iconUrl, LivePlayerViewModel viewModel, String groupName, String description, Function1 onItemSelected, Function1 onGroupSelected, Function0 onBack, Function0 onNext, Function0 onPrevious, Function0 onFavorite, Function0 onInfo, Function0 onGuide, Function1 onOptionSelected, Function0 onRetry, int selectedIndex, Function1 onModeSelected, Function0 onDismiss, String message, boolean favorite, boolean loading, boolean overlayVisible, int count, long startTime, long endTime, Long archiveStart, String extraText, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.streamUrl = streamUrl;
        this.streamId = streamId;
        this.iconUrl = iconUrl;
        this.viewModel = viewModel;
        this.groupName = groupName;
        this.description = description;
        this.onItemSelected = onItemSelected;
        this.onGroupSelected = onGroupSelected;
        this.onBack = onBack;
        this.onNext = onNext;
        this.onPrevious = onPrevious;
        this.onFavorite = onFavorite;
        this.onInfo = onInfo;
        this.onGuide = onGuide;
        this.onOptionSelected = onOptionSelected;
        this.onRetry = onRetry;
        this.selectedIndex = selectedIndex;
        this.onModeSelected = onModeSelected;
        this.onDismiss = onDismiss;
        this.message = message;
        this.favorite = favorite;
        this.loading = loading;
        this.overlayVisible = overlayVisible;
        this.count = count;
        this.startTime = startTime;
        this.endTime = endTime;
        this.archiveStart = archiveStart;
        this.extraText = extraText;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // A fixed constant goes through updateChangedFlags here rather than any mask from the
        // caller.
        int a = RecomposeScopeImplKt.updateChangedFlags(905969665);
        // The argument order must match LivePlayerScreen's parameters. With eight Strings, eight
        // Function0s and four Function1s among them, a swap would compile yet pass the wrong
        // value.
        LivePlayerScreenKt.LivePlayerScreen(this.title, this.subtitle, this.streamUrl, this.streamId, this.iconUrl, this.viewModel, this.groupName, this.description, this.onItemSelected, this.onGroupSelected, this.onBack, this.onNext, this.onPrevious, this.onFavorite, this.onInfo, this.onGuide, this.onOptionSelected, this.onRetry, this.selectedIndex, this.onModeSelected, this.onDismiss, this.message, this.favorite, this.loading, this.overlayVisible, this.count, this.startTime, this.endTime, this.archiveStart, this.extraText, composer, a);
        return Unit.INSTANCE;
    }
}
