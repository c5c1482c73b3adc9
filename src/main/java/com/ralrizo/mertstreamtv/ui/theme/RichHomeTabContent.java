/*
 * A composable content lambda that draws one home tab as a QuickCategoryCard. It passes its tab
 * data, focus requester, modifier and click callback, together with the Composer it is invoked
 * with.
 */
package com.ralrizo.mertstreamtv.ui.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RichHomeTabContent implements Function2 {
    public final HomeTabData tabData;
    public final FocusRequester focusRequester;
    public final Modifier modifier;
    public final Function0 onClick;

    public RichHomeTabContent(HomeTabData homeTabData, FocusRequester focusRequester, Modifier modifier, Function0 function0, int i) {
        this.tabData = homeTabData;
        this.focusRequester = focusRequester;
        this.modifier = modifier;
        this.onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        Function0 function0 = this.onClick;
        Modifier modifier = this.modifier;
        FocusRequester focusRequester = this.focusRequester;
        HomeTabData homeTabData = this.tabData;
        // The changed flags are always updateChangedFlags(1), a fixed input, so every invocation
        // gives the card the same flags.
        int a = RecomposeScopeImplKt.updateChangedFlags(1);
        // The argument order follows QuickCategoryCard's parameters: tab data, requester,
        // modifier, callback, then the Composer and flags.
        RichHomeScreen_2Kt.QuickCategoryCard(homeTabData, focusRequester, modifier, function0, composer, a);
        return Unit.INSTANCE;
    }
}
