/*
 * Bundles three separate screen actions into one Function0, and the constructor that ran decides
 * which branch invoke takes. Mode 0 checks the typed parental password. On success it resumes
 * whatever was waiting: a URL callback, a direct stream play or a stream selection. Mode 1 handles
 * a back press by stepping down one overlay or menu level, and it only falls through to the given
 * fallback when nothing is open. The default mode clears history for an account built from the
 * typed text and then resets the screen; fields hold different types per mode, so invoke casts
 * each one back to what that mode's constructor stored.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;

import com.ralrizo.mertstreamtv.AppStrings;
import com.ralrizo.mertstreamtv.AppToast;
import com.ralrizo.mertstreamtv.PrefsHelper;
import com.ralrizo.mertstreamtv.R;
import com.ralrizo.mertstreamtv.model.LiveStream;
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;
import com.ralrizo.mertstreamtv.ui.theme.CommonComponentsKt;
import com.ralrizo.mertstreamtv.ui.theme.LivePlayerScreenKt;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class LivePlayerCallback implements Function0<Unit> {
    /**
     * Fixed by the constructor that ran: 0 and 1 select their own branches and 2 falls to default.
     * It decides how every Object field below is cast in invoke.
     */
    public final int mode;
    /**
     * Mode 0 stores the URL callback here, mode 1 the FocusRequester, mode 2 the first text handed
     * to buildAccountJson. The other Object fields are reused across modes in the same way.
     */
    public final Object first;
    public final Object second;
    public final Context context;
    public final Object busyState;
    /**
     * Always a MutableState, but its content depends on the mode: the typed password String in
     * mode 0, an overlay Boolean in mode 1, and the text handed to buildAccountJson in mode 2.
     */
    public final MutableState inputState;
    public final Object model;
    /**
     * Holds a nullable pending URL in mode 0, but a Boolean menu-visible flag in modes 1 and 2.
     */
    public final MutableState selectedUrlState;
    /**
     * Holds a Boolean in modes 0 and 1; mode 2 writes an empty list into it.
     */
    public final MutableState flagState;
    public final Object pendingStreamState;
    public final Object pendingIdState;
    public final Object arg;

    /**
     * Mode 0: the stream, play-directly and selection states are parked in the generic fields
     * model, busyState, pendingStreamState and pendingIdState.
     */
    public LivePlayerCallback(Context context, Function1 onUrlUnlocked, Function4 onStreamUnlocked, String argument, MutableState inputState, MutableState flagState, MutableState selectedUrlState, MutableState streamState, MutableState playDirectlyState, MutableState selectedStreamState, MutableState selectedStreamIdState) {
        this.mode = 0;
        this.context = context;
        this.first = onUrlUnlocked;
        this.second = onStreamUnlocked;
        this.arg = argument;
        this.inputState = inputState;
        this.flagState = flagState;
        this.selectedUrlState = selectedUrlState;
        this.model = streamState;
        this.busyState = playDirectlyState;
        this.pendingStreamState = selectedStreamState;
        this.pendingIdState = selectedStreamIdState;
    }

    /**
     * Mode 1: the three menu levels, the info bar and the hide-job state go into the generic
     * fields. The fallback is what runs when there is nothing left to close.
     */
    public LivePlayerCallback(FocusRequester requester, Context context, Function0 fallbackAction, MutableState inputState, MutableState flagState, MutableState selectedUrlState, MutableState innerMenuState, MutableState subMenuState, MutableState mainMenuState, MutableState infoBarState, MutableState hideJobState) {
        this.mode = 1;
        this.first = requester;
        this.context = context;
        this.second = fallbackAction;
        this.inputState = inputState;
        this.flagState = flagState;
        this.selectedUrlState = selectedUrlState;
        this.model = innerMenuState;
        this.busyState = subMenuState;
        this.pendingStreamState = mainMenuState;
        this.pendingIdState = infoBarState;
        this.arg = hideJobState;
    }

    /**
     * Mode 2: the CoroutineScope, FocusRequester and View are kept for the refocus call that runs
     * after history is cleared.
     */
    public LivePlayerCallback(Context context, MutableState inputState, String argument, String firstText, String secondText, LivePlayerViewModel model, MutableState flagState, CoroutineScope scope, FocusRequester requester, View view, MutableState selectedUrlState) {
        this.mode = 2;
        this.context = context;
        this.inputState = inputState;
        this.arg = argument;
        this.first = firstText;
        this.second = secondText;
        this.model = model;
        this.flagState = flagState;
        this.busyState = scope;
        this.pendingStreamState = requester;
        this.pendingIdState = view;
        this.selectedUrlState = selectedUrlState;
    }

    public final Unit invoke() {
        switch (this.mode) {
            case 0: {
                Function1 onUrlUnlocked = (Function1)this.first;
                Function4 onStreamUnlocked = (Function4)this.second;
                String argument = (String)this.arg;
                MutableState streamState = (MutableState)this.model;
                MutableState playDirectlyState = (MutableState)this.busyState;
                MutableState selectedStreamState = (MutableState)this.pendingStreamState;
                MutableState selectedStreamIdState = (MutableState)this.pendingIdState;
                // Compares the current input with the stored parent password. Only a match
                // unlocks; anything else shows a toast and leaves the input and the pending values
                // untouched.
                if (PrefsHelper.INSTANCE.isParentPassword(this.context, (String)this.inputState.getValue())) {
                    // Password accepted: clear the prompt and continue with the action that was waiting for it
                    PrefsHelper.INSTANCE.markParentUnlocked();
                    Boolean falseValue = false;
                    this.flagState.setValue(falseValue);
                    // The pending URL, stream and play-directly flag are read before the resets
                    // below, which would otherwise lose them.
                    String pendingUrl = (String)this.selectedUrlState.getValue();
                    LiveStream pendingStream = (LiveStream)streamState.getValue();
                    boolean playDirectly = (Boolean)playDirectlyState.getValue();
                    String streamName = "";
                    // Every pending value is cleared before any callback runs, so the prompt state
                    // is already empty even if a callback throws.
                    this.inputState.setValue("");
                    this.selectedUrlState.setValue((Object)null);
                    streamState.setValue((Object)null);
                    playDirectlyState.setValue(falseValue);
                    // A pending URL wins over a pending stream. If both are null, the unlock only
                    // hides the prompt.
                    if (pendingUrl != null) {
                        onUrlUnlocked.invoke(pendingUrl);
                    } else if (pendingStream != null) {
                        // When playDirectly is true, the stream starts at once; otherwise it only
                        // becomes the selected stream.
                        if (playDirectly) {
                            Integer streamId = pendingStream.getStreamId();
                            // A missing stream id becomes 0 and a missing name stays the empty
                            // string, so a stream with neither is played as invoke(0, "", icon,
                            // argument).
                            int id = streamId != null ? streamId : 0;
                            String name = pendingStream.getName();
                            if (name != null) {
                                streamName = name;
                            }

                            onStreamUnlocked.invoke(id, streamName, pendingStream.getStreamIcon(), argument);
                        } else {
                            // Here the id is copied as it is, so a null id is stored as null
                            // rather than 0.
                            selectedStreamState.setValue(pendingStream);
                            selectedStreamIdState.setValue(pendingStream.getStreamId());
                        }
                    }
                } else {
                    // Passes 0 as the last showToast argument. The typed password is not cleared
                    // here, so it stays available to edit.
                    AppToast.INSTANCE.showToast(this.context, AppStrings.INSTANCE.getString(this.context, R.string.incorrect_password), 0);
                }

                return Unit.INSTANCE;
            }
            case 1: {
                FocusRequester requester = (FocusRequester)this.first;
                Function0 fallbackAction = (Function0)this.second;
                MutableState innerMenuState = (MutableState)this.model;
                MutableState subMenuState = (MutableState)this.busyState;
                MutableState mainMenuState = (MutableState)this.pendingStreamState;
                MutableState infoBarState = (MutableState)this.pendingIdState;
                MutableState hideJobState = (MutableState)this.arg;
                MutableState overlayState = this.inputState;
                // Back handling: close the topmost overlay or menu level before running the fallback action
                if ((Boolean)overlayState.getValue()) {
                    overlayState.setValue(Boolean.FALSE);
                    CommonComponentsKt.requestFocusSafely(requester);
                } else if ((Boolean)this.flagState.getValue()) {
                    this.flagState.setValue(Boolean.FALSE);
                    CommonComponentsKt.requestFocusSafely(requester);
                } else if ((Boolean)this.selectedUrlState.getValue()) {
                    // In this mode selectedUrlState is a Boolean for the menu. A back press closes
                    // the innermost open level and reopens its parent: the inner menu goes back to
                    // the sub-menu, and the sub-menu goes back to the main menu.
                    if ((Boolean)innerMenuState.getValue()) {
                        innerMenuState.setValue(Boolean.FALSE);
                        subMenuState.setValue(Boolean.valueOf(true));
                    } else if ((Boolean)subMenuState.getValue()) {
                        subMenuState.setValue(Boolean.FALSE);
                        mainMenuState.setValue(Boolean.valueOf(true));
                    } else {
                        // At the main menu level, the whole menu is closed.
                        this.selectedUrlState.setValue(Boolean.FALSE);
                    }
                } else if ((Boolean)infoBarState.getValue()) {
                    // With a duration of -1L, back closes the bar here and the fallback is
                    // skipped. With any other value, for example 5000, the press reaches the
                    // fallback and the bar is left as it is.
                    if (PrefsHelper.INSTANCE.getInfoBarDurationMs(this.context) == -1L) {
                        // Any stored hide job is cancelled before the bar is hidden; a null job is
                        // skipped.
                        Job hideJob = (Job)hideJobState.getValue();
                        if (hideJob != null) {
                            hideJob.cancel(null);
                        }

                        infoBarState.setValue(Boolean.FALSE);
                        return Unit.INSTANCE;
                    }

                    fallbackAction.invoke();
                } else {
                    fallbackAction.invoke();
                }

                return Unit.INSTANCE;
            }
            default: {
                String argument = (String)this.arg;
                String firstText = (String)this.first;
                String secondText = (String)this.second;
                LivePlayerViewModel viewModel = (LivePlayerViewModel)this.model;
                CoroutineScope scope = (CoroutineScope)this.busyState;
                FocusRequester requester = (FocusRequester)this.pendingStreamState;
                View view = (View)this.pendingIdState;
                // The account JSON is built from the argument, both texts, the view model and the
                // current input, then handed to clearHistory.
                PrefsHelper.INSTANCE.clearHistory(this.context, LivePlayerScreenKt.buildAccountJson(argument, firstText, secondText, viewModel, (String)this.inputState.getValue()));
                // An empty list replaces the list this state held. The refocus then uses the
                // scope, requester and view stored by the mode-2 constructor.
                this.flagState.setValue(EmptyList.INSTANCE);
                LivePlayerScreenKt.refocusMainBoxAfterZapping(scope, requester, view);
                // Finally, the Boolean menu flag is set to false.
                this.selectedUrlState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
        }
    }
}
