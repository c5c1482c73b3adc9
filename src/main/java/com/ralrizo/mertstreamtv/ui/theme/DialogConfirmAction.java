/*
 * A parameterless callback with two unrelated behaviours, chosen by the constructor that built it.
 * Kind 0 serves the multi-screen channel select dialog: with several sources it passes the
 * selected source's index into a scroll block, and otherwise it calls requestScroll directly. Kind
 * 1 serves the OpenSubtitles dialog: it starts a request block only when firstState is false and
 * StringsKt.w returns false for both text states. Both kinds share generic Object slots whose real
 * types depend on kind.
 */
package com.ralrizo.mertstreamtv.ui.theme;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class DialogConfirmAction implements Function0 {
    public final int kind;
    /**
     * The firstValue to fourthValue fields hold different types for each kind, and invoke casts
     * them back. Each constructor's assignments must therefore match the casts in its branch.
     */
    public final Object firstValue;
    public final ContextScope scope;
    public final Object secondValue;
    public final Object thirdValue;
    public final Object fourthValue;
    public final MutableState firstState;
    public final MutableState secondState;

    /**
     * For kind 0, firstValue is the source list and secondValue the controller. thirdValue and
     * fourthValue are the two lists passed on, firstState holds the selected source and
     * secondState the current items.
     */
    public DialogConfirmAction(List list, ContextScope contextScope, CategoryListController categoryListController, MutableState mutableState, List list2, List list3, MutableState mutableState2) {
        this.kind = 0;
        this.firstValue = list;
        this.scope = contextScope;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.secondValue = categoryListController;
        this.thirdValue = list2;
        this.fourthValue = list3;
    }

    /**
     * For kind 1, firstState is the busy flag, and secondState and firstValue are the two text
     * states checked. thirdValue is cleared to null, fourthValue is passed to the block, and
     * secondValue is the Context.
     */
    public DialogConfirmAction(ContextScope contextScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, Context context, MutableState mutableState5) {
        this.kind = 1;
        this.scope = contextScope;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.firstValue = mutableState3;
        this.thirdValue = mutableState4;
        this.secondValue = context;
        this.fourthValue = mutableState5;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        MutableState mutableState = this.secondState;
        MutableState mutableState2 = this.firstState;
        Object obj = this.thirdValue;
        Object obj2 = this.secondValue;
        Object obj3 = this.fourthValue;
        Object obj4 = this.firstValue;
        ContextScope contextScope = this.scope;
        switch (i) {
            case 0:
                List list = (List) obj4;
                if (list.size() > 1) {
                    int indexOf = list.indexOf((MultiScreenChannelSource) mutableState2.getValue());
                    // A selection that is null or not in the list gives -1 from indexOf, which
                    // falls back to 0.
                    if (indexOf < 0) {
                        indexOf = 0;
                    }
                    BuildersKt.c(contextScope, null, new MultiScreenKt$MultiChannelSelectDialog$5$1$1$5$2$1$4$1((CategoryListController) obj2, (List) obj, indexOf, (List) obj3, null), 3);
                } else {
                    // With one source or none, the selection is never read; only the current items
                    // decide the target.
                    CategoryListController.requestScroll((CategoryListController) obj2, CollectionsKt.B((List) mutableState.getValue()));
                }
                return Unit.INSTANCE;
            default:
                MutableState mutableState3 = (MutableState) obj4;
                MutableState mutableState4 = mutableState;
                Context context = (Context) obj2;
                MutableState mutableState5 = (MutableState) obj3;
                MutableState mutableState6 = (MutableState) obj;
                MutableState mutableState7 = mutableState2;
                // While firstState holds true, a press does nothing, so a request already started
                // blocks new ones.
                if (!((Boolean) mutableState7.getValue()).booleanValue() && !StringsKt.w((String) mutableState4.getValue()) && !StringsKt.w((String) mutableState3.getValue())) {
                    // The flag is set before the block is scheduled, so an immediate second press
                    // is ignored. The block receives this same state.
                    mutableState7.setValue(Boolean.TRUE);
                    // thirdValue's state is reset to null on each accepted press, before the new
                    // block starts.
                    mutableState6.setValue(null);
                    BuildersKt.c(contextScope, null, new OpenSubtitlesDialogKt$OpenSubtitlesDialog$3$1$3$1$1(context, mutableState4, mutableState3, mutableState5, mutableState6, mutableState7, null), 3);
                }
                return Unit.INSTANCE;
        }
    }
}
