/*
 * Click callback for a category entry in the live player's side menu. It first calls firstSetter
 * with true and secondSetter with false, then hands a SideMenuLive block holding all the other
 * captured values to BuildersKt.c on scope. The block gets the same references that were captured
 * at construction, so the two ArrayLists and the item list are shared with whoever built this
 * callback.
 */
package com.ralrizo.mertstreamtv.ui.theme;

import com.ralrizo.mertstreamtv.model.Category;
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class SideMenuLiveAction implements Function0 {
    public final Function1 firstSetter;
    public final Function1 secondSetter;
    public final CoroutineScope scope;
    public final String text;
    public final CategoryListController controller;
    public final boolean firstFlag;
    public final List items;
    public final boolean secondFlag;
    public final LivePlayerViewModel viewModel;
    public final Category category;
    public final ArrayList firstList;
    public final boolean thirdFlag;
    public final ArrayList secondList;

    public SideMenuLiveAction(Function1 function1, Function1 function12, CoroutineScope coroutineScope, String str, CategoryListController categoryListController, boolean z, List list, boolean z2, LivePlayerViewModel livePlayerViewModel, Category category, ArrayList arrayList, boolean z3, ArrayList arrayList2) {
        this.firstSetter = function1;
        this.secondSetter = function12;
        this.scope = coroutineScope;
        this.text = str;
        this.controller = categoryListController;
        this.firstFlag = z;
        this.items = list;
        this.secondFlag = z2;
        this.viewModel = livePlayerViewModel;
        this.category = category;
        this.firstList = arrayList;
        this.thirdFlag = z3;
        this.secondList = arrayList2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Boolean bool = Boolean.TRUE;
        Function1 function1 = this.firstSetter;
        // Both setters run before the block is handed off, so the two Boolean updates are already
        // made when it is scheduled.
        function1.invoke(bool);
        this.secondSetter.invoke(Boolean.FALSE);
        List list = this.items;
        CoroutineScope coroutineScope = this.scope;
        // The block's argument order is the field order without the two setters and scope. Keep it
        // in line with the block's constructor when fields are added or moved.
        BuildersKt.c(coroutineScope, null, new LivePlayerScreenKt$SideMenuLive$12$3$1$1$1$1(this.text, this.controller, this.firstFlag, list, this.secondFlag, this.viewModel, this.category, this.firstList, this.thirdFlag, this.secondList, null), 3);
        return Unit.INSTANCE;
    }
}
