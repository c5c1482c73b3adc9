/*
 * Moves focus to a FocusRequester in one of two ways, chosen by constructor. Kind 0, for the
 * content dashboard grid, first tries ContentDashboardScreenKt.tryRequestFocus. Only when that
 * returns false does it hand a block holding the same requester and controller to BuildersKt.c on
 * the scope. Kind 1, for a search dropdown option, runs the option's onClick, then the extra
 * callback, and then calls b on the requester.
 */
package com.ralrizo.mertstreamtv.ui.theme;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class FocusRequestAction implements Function0 {
    public final int kind;
    public final FocusRequester focusRequester;
    public final Object first;
    public final Object second;

    public FocusRequestAction(FocusRequester focusRequester, CoroutineScope coroutineScope, ContentGridController contentGridController) {
        this.kind = 0;
        this.first = coroutineScope;
        this.focusRequester = focusRequester;
        this.second = contentGridController;
    }

    public FocusRequestAction(SearchDropdownOption searchDropdownOption, Function0 function0, FocusRequester focusRequester) {
        this.kind = 1;
        this.first = function0;
        this.second = searchDropdownOption;
        this.focusRequester = focusRequester;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        FocusRequester focusRequester = this.focusRequester;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) obj2;
                ContentGridController contentGridController = (ContentGridController) obj;
                // A true result means the immediate attempt was enough, so no block is scheduled.
                if (!ContentDashboardScreenKt.tryRequestFocus(contentGridController, focusRequester)) {
                    BuildersKt.c(coroutineScope, null, new ContentDashboardScreenKt$ContentDashboardScreen$16$3$5$4$1$1$1$3$1$6$1(focusRequester, contentGridController, null), 3);
                }
                return Unit.INSTANCE;
            default:
                ((SearchDropdownOption) obj).onClick.invoke();
                ((Function0) obj2).invoke();
                // Any Throwable thrown here is caught and passed to ResultKt.createFailure, so a
                // failing call on the requester never propagates out of this callback. Both click
                // callbacks have already run by then.
                try {
                    focusRequester.b();
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                return Unit.INSTANCE;
        }
    }
}
