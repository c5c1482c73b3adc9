/*
 * A callback that deletes one premium folder. It hands a deleteFolder block for folderId to
 * BuildersKt.c on the view model's scope, then resets the UI state that referred to that folder.
 */
package com.ralrizo.mertstreamtv.premiumfolders;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class DeleteFolderAction implements Function0 {
    public final PremiumFoldersViewModel viewModel;
    public final long folderId;
    public final MutableState selectedFolderId;
    public final MutableState confirmState;

    public DeleteFolderAction(PremiumFoldersViewModel premiumFoldersViewModel, long j, MutableState mutableState, MutableState mutableState2) {
        this.viewModel = premiumFoldersViewModel;
        this.folderId = j;
        this.selectedFolderId = mutableState;
        this.confirmState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.viewModel.deleteFolder(this.folderId);
        MutableState mutableState = this.selectedFolderId;
        Long l = (Long) mutableState.getValue();
        // The selection is cleared only if it holds this folder's id. A different selected folder,
        // or a null selection, is left unchanged.
        if (l != null && l.longValue() == this.folderId) {
            mutableState.setValue(null);
        }
        // The confirm state is always reset (false for a Boolean flag, otherwise null), whatever the selection held.
        this.confirmState.setValue(this.confirmState.getValue() instanceof Boolean ? Boolean.FALSE : null);
        return Unit.INSTANCE;
    }
}
