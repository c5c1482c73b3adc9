/*
 * A parameterless premium-folder callback whose kind picks one of two actions over the same
 * captured values. Kind 0 hands the scope held in first to BuildersKt.c, together with an
 * add-channels dialog block built from the ChannelListController, state and FocusRequester. Any
 * other kind treats state as the text of a rename field. When StringsKt.Y of that text is
 * non-empty, it hands a renameFolder block for the captured folder to BuildersKt.c on the view
 * model's scope, then sets the selection state to null and empties the field.
 */
package com.ralrizo.mertstreamtv.premiumfolders;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;
import androidx.lifecycle.ViewModelKt;

import com.ralrizo.mertstreamtv.ui.theme.ChannelListController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class PremiumFolderAction implements Function0 {
    public final int kind;
    public final Object first;
    public final MutableState state;
    public final Object second;
    public final Object third;

    /**
     * Arguments arrive as kind, state, first, second, third. Their runtime types depend on kind
     * and are checked only by the casts in invoke, so a mismatch fails when invoked.
     */
    public PremiumFolderAction(int i, MutableState mutableState, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.state = mutableState;
        this.third = obj3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        MutableState mutableState = this.state;
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (i) {
            case 0:
                BuildersKt.c((ContextScope) obj3, null, new PremiumFolderAddChannelsDialogKt$PremiumFolderAddChannelsDialog$7$1$1$4$3$8$1$5$1((ChannelListController) obj2, mutableState, (FocusRequester) obj, null), 3);
                return Unit.INSTANCE;
            default:
                PremiumFoldersViewModel premiumFoldersViewModel = (PremiumFoldersViewModel) obj3;
                PremiumFolderWithItems premiumFolderWithItems = (PremiumFolderWithItems) obj2;
                MutableState mutableState2 = (MutableState) obj;
                String obj4 = StringsKt.Y((String) mutableState.getValue()).toString();
                // On an empty result nothing is scheduled and neither state changes.
                if (obj4.length() > 0) {
                    long id = premiumFolderWithItems.getFolder().getId();
                    // StringsKt.Y is applied again to the already processed text, and the length
                    // is checked a second time before the rename block is built.
                    String obj5 = StringsKt.Y(obj4).toString();
                    if (obj5.length() != 0) {
                        BuildersKt.c(ViewModelKt.getViewModelScope(premiumFoldersViewModel), null, new PremiumFoldersViewModel$renameFolder$1(premiumFoldersViewModel, id, obj5, null), 3);
                    }
                    // Both states are cleared whenever the first check passed, even if the second
                    // check skipped the rename.
                    mutableState2.setValue(null);
                    mutableState.setValue("");
                }
                return Unit.INSTANCE;
        }
    }
}
