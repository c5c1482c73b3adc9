/*
 * Moves the add-channels channel list back to a position. With more than one account, it finds the
 * selected account's index in accounts and passes it, with sections and sectionEntries, into a
 * dialog block given to BuildersKt.c on scope. With one account or none, it calls requestScroll on
 * the controller directly, using CollectionsKt.B of the current item list.
 */
package com.ralrizo.mertstreamtv.premiumfolders;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.Account;
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class PremiumFolderAccountAction implements Function0 {
    public final List accounts;
    public final ContextScope scope;
    public final CategoryListController controller;
    public final MutableState selectedAccount;
    public final List sections;
    public final List sectionEntries;
    public final MutableState currentItems;

    public PremiumFolderAccountAction(List list, ContextScope contextScope, CategoryListController categoryListController, MutableState mutableState, List list2, List list3, MutableState mutableState2) {
        this.accounts = list;
        this.scope = contextScope;
        this.controller = categoryListController;
        this.selectedAccount = mutableState;
        this.sections = list2;
        this.sectionEntries = list3;
        this.currentItems = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        List list = this.accounts;
        CategoryListController categoryListController = this.controller;
        if (list.size() > 1) {
            int indexOf = list.indexOf((Account) this.selectedAccount.getValue());
            // indexOf returns -1 when the selected account is null or not in the list. For
            // example, an account missing from accounts gives -1, which becomes 0, so the block is
            // given the first index.
            if (indexOf < 0) {
                indexOf = 0;
            }
            BuildersKt.c(this.scope, null, new PremiumFolderAddChannelsDialogKt$PremiumFolderAddChannelsDialog$7$1$1$4$2$1$4$1(categoryListController, this.sections, indexOf, this.sectionEntries, null), 3);
        } else {
            // In this branch the selected account is never read; only currentItems decides the
            // target.
            CategoryListController.requestScroll(categoryListController, CollectionsKt.B((List) this.currentItems.getValue()));
        }
        return Unit.INSTANCE;
    }
}
