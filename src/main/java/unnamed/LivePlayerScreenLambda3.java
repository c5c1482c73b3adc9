/*
 * Snapshot of every argument to LivePlayerOverlay, replayed each time Compose invokes this object
 * with a composer. Most fields are final values fixed at construction. The view model, the info
 * MutableState and the focus requester are shared references, so the overlay sees their current
 * contents. The three changed fields are three flag words, passed in order as the overlay's three
 * trailing int arguments.
 */
package unnamed;

import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import com.ralrizo.mertstreamtv.model.LiveStream;
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;
import com.ralrizo.mertstreamtv.ui.theme.LivePlayerScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LivePlayerScreenLambda3 implements Function2 {
    public final boolean controlsVisible;
    public final EnterTransition enterTransition;
    public final ExitTransition exitTransition;
    public final String channelName;
    public final LiveStream stream;
    public final List streams;
    public final List programs;
    public final String categoryName;
    /**
     * Held by reference and only passed on; this class calls nothing on it.
     */
    public final LivePlayerViewModel viewModel;
    public final int currentIndex;
    public final boolean isFavorite;
    public final Function0 onToggleFavorite;
    public final Function1 onStreamSelected;
    public final Function0 onBack;
    /**
     * Because this is a MutableState, its value can change between invocations without a new
     * instance, unlike the final fields around it.
     */
    public final MutableState infoState;
    /**
     * Captured once, so every replay shows the time from construction, not the time of the replay.
     */
    public final long currentTimeMs;
    public final int channelNumber;
    public final Function1 onNumberInput;
    public final FocusRequester focusRequester;
    public final boolean isRecording;
    public final Function0 onPrevious;
    public final Function0 onNext;
    public final Function0 onOpenMenu;
    public final String nowPlaying;
    public final String nextProgram;
    public final String resolutionLabel;
    /**
     * changed, changed1 and changed2 must stay in this order, since invoke maps them to the first,
     * second and third flag arguments of the overlay.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    /**
     * Parameter order mirrors LivePlayerOverlay. Neighbours share types (runs of Function0, String
     * and int), so a swapped argument would still compile and pass the wrong value.
     */
    public LivePlayerScreenLambda3(boolean controlsVisible, EnterTransition enterTransition, ExitTransition exitTransition, String channelName, LiveStream stream, List streams, List programs, String categoryName, LivePlayerViewModel viewModel, int currentIndex, boolean isFavorite, Function0 onToggleFavorite, Function1 onStreamSelected, Function0 onBack, MutableState infoState, long currentTimeMs, int channelNumber, Function1 onNumberInput, FocusRequester focusRequester, boolean isRecording, Function0 onPrevious, Function0 onNext, Function0 onOpenMenu, String nowPlaying, String nextProgram, String resolutionLabel, int changed, int changed1, int changed2) {
        this.controlsVisible = controlsVisible;
        this.enterTransition = enterTransition;
        this.exitTransition = exitTransition;
        this.channelName = channelName;
        this.stream = stream;
        this.streams = streams;
        this.programs = programs;
        this.categoryName = categoryName;
        this.viewModel = viewModel;
        this.currentIndex = currentIndex;
        this.isFavorite = isFavorite;
        this.onToggleFavorite = onToggleFavorite;
        this.onStreamSelected = onStreamSelected;
        this.onBack = onBack;
        this.infoState = infoState;
        this.currentTimeMs = currentTimeMs;
        this.channelNumber = channelNumber;
        this.onNumberInput = onNumberInput;
        this.focusRequester = focusRequester;
        this.isRecording = isRecording;
        this.onPrevious = onPrevious;
        this.onNext = onNext;
        this.onOpenMenu = onOpenMenu;
        this.nowPlaying = nowPlaying;
        this.nextProgram = nextProgram;
        this.resolutionLabel = resolutionLabel;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        // Only the first flag word gets the lowest bit ORed in. The other two go through
        // updateChangedFlags as they are, and the caller's own changed value is not used.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int flags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed2);
        // The 26 captured values go first, in the overlay's parameter order, followed by the
        // composer and the three computed flag words.
        LivePlayerScreenKt.LivePlayerOverlay(this.controlsVisible, this.enterTransition, this.exitTransition, this.channelName, this.stream, this.streams, this.programs, this.categoryName, this.viewModel, this.currentIndex, this.isFavorite, this.onToggleFavorite, this.onStreamSelected, this.onBack, this.infoState, this.currentTimeMs, this.channelNumber, this.onNumberInput, this.focusRequester, this.isRecording, this.onPrevious, this.onNext, this.onOpenMenu, this.nowPlaying, this.nextProgram, this.resolutionLabel, composer, flags, flags1, flags2);
        return Unit.INSTANCE;
    }
}
