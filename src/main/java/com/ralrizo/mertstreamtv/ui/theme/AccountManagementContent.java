/*
 * A composable content lambda that draws one account card. It forwards the captured account,
 * selection flag, status info and eight action callbacks to
 * AccountManagementScreenKt.showAccountManagementCard, along with the Composer it is invoked with.
 */
package com.ralrizo.mertstreamtv.ui.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.Account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AccountManagementContent implements Function2 {
    public final Account account;
    public final boolean isSelected;
    public final AccountStatusInfo statusInfo;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function0 fourthAction;
    public final Function0 fifthAction;
    public final Function0 sixthAction;
    public final Function0 seventhAction;
    public final Function0 eighthAction;

    public AccountManagementContent(Account account, boolean z, AccountStatusInfo accountStatusInfo, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function0 function08, int i) {
        this.account = account;
        this.isSelected = z;
        this.statusInfo = accountStatusInfo;
        this.firstAction = function0;
        this.secondAction = function02;
        this.thirdAction = function03;
        this.fourthAction = function04;
        this.fifthAction = function05;
        this.sixthAction = function06;
        this.seventhAction = function07;
        this.eighthAction = function08;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The card's changed-flags argument is always updateChangedFlags(1), a fixed input, so
        // every invocation through this lambda passes the same flags.
        int a = RecomposeScopeImplKt.updateChangedFlags(1);
        // The argument order must match showAccountManagementCard's parameters. The eight
        // Function0 fields go in field order, first through eighth, so swapping two fields would
        // wire the wrong action to a card control.
        AccountManagementScreenKt.showAccountManagementCard(this.account, this.isSelected, this.statusInfo, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, this.seventhAction, this.eighthAction, composer, a, 0);
        return Unit.INSTANCE;
    }
}
