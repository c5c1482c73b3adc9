/*
 * Implements one of two player-screen actions. Kind 0 checks a typed parent password and, on
 * success, carries out whatever was waiting for it. Kind 1 reopens the player's main menu and
 * resets selection state. Both kinds share the same fields, so the field names and types hold only
 * per kind: scope, callback and title hold different objects for each constructor, and the states
 * are passed in different positions.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.google.gson.Gson;
import com.ralrizo.mertstreamtv.AppStrings;
import com.ralrizo.mertstreamtv.AppToast;
import com.ralrizo.mertstreamtv.PrefsHelper;
import com.ralrizo.mertstreamtv.R;
import com.ralrizo.mertstreamtv.model.LiveStream;
import com.ralrizo.mertstreamtv.ui.theme.PlayerMenuType;
import com.ralrizo.mertstreamtv.ui.theme.PlayerSubMenu;
import com.ralrizo.mertstreamtv.ui.theme.VideoPlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class PlayerAction implements Function0<Unit> {
    public final int kind;
    /**
     * Holds a Context for kind 0 and a CoroutineScope for kind 1.
     */
    public final Object scope;
    /**
     * Holds a Function1 for kind 0 and a MutableIntState for kind 1.
     */
    public final Object callback;
    /**
     * Holds a String for kind 0 and a MutableIntState for kind 1.
     */
    public final Object title;
    /**
     * In kind 0, holds the typed password text and is cleared to an empty String after a match.
     */
    public final MutableState streamUrl;
    public final MutableState showDialog;
    public final MutableState pendingText;
    public final MutableState selectedStream;
    public final MutableState flag;
    public final MutableState subMenu;
    public final MutableState selectedItem;
    public final MutableState streamId;
    public final MutableState menuType;

    public PlayerAction(Context context, Function1 function1, String str, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableState mutableState9) {
        this.kind = 0;
        this.scope = context;
        this.callback = function1;
        this.title = str;
        this.streamUrl = mutableState;
        this.showDialog = mutableState2;
        this.pendingText = mutableState3;
        this.selectedStream = mutableState4;
        this.flag = mutableState5;
        this.subMenu = mutableState6;
        this.selectedItem = mutableState7;
        this.streamId = mutableState8;
        this.menuType = mutableState9;
    }

    /**
     * Fixes kind 1; the tenth argument goes to callback and the last to title.
     */
    public PlayerAction(CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableIntState mutableIntState, MutableState mutableState9, MutableIntState mutableIntState2) {
        this.kind = 1;
        this.scope = coroutineScope;
        this.streamUrl = mutableState;
        this.showDialog = mutableState2;
        this.pendingText = mutableState3;
        this.selectedStream = mutableState4;
        this.flag = mutableState5;
        this.subMenu = mutableState6;
        this.selectedItem = mutableState7;
        this.streamId = mutableState8;
        this.callback = mutableIntState;
        this.menuType = mutableState9;
        this.title = mutableIntState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        Object obj3 = this.title;
        MutableState mutableState2 = this.menuType;
        Object obj = this.callback;
        MutableState mutableState3 = this.streamId;
        MutableState mutableState4 = this.selectedItem;
        Object obj2 = this.scope;
        switch (this.kind) {
            case 0:
                Context context = (Context) obj2;
                Function1 function1 = (Function1) obj;
                String str = (String) obj3;
                Gson gson = PrefsHelper.INSTANCE.getGson();
                // The text typed into streamUrl is checked against the stored parent password for
                // this context.
                boolean zA = PrefsHelper.verifyParentPassword(context, (String) this.streamUrl.getValue());
                MutableState mutableState5 = this.showDialog;
                MutableState mutableState6 = this.pendingText;
                MutableState mutableState7 = this.selectedStream;
                MutableState mutableState8 = this.flag;
                if (zA) {
                    PrefsHelper.markParentVerified();
                    mutableState5.setValue(Boolean.FALSE);
                    // The pending text, stream and flag are read before the next lines reset them
                    // to "", null, null and false, so the branches below act on the values from
                    // before the reset.
                    String str2 = (String) mutableState6.getValue();
                    LiveStream liveStream = (LiveStream) mutableState7.getValue();
                    boolean zBooleanValue = ((Boolean) mutableState8.getValue()).booleanValue();
                    this.streamUrl.setValue("");
                    mutableState6.setValue(null);
                    mutableState7.setValue(null);
                    mutableState8.setValue(Boolean.FALSE);
                    // Pending text takes priority: if present it goes to function1 and the stream
                    // is ignored. Otherwise a pending stream either clears subMenu, when the flag
                    // was set, or becomes the selection, storing its stream id and the title
                    // string in menuType.
                    if (str2 != null) {
                        function1.invoke(str2);
                    } else if (liveStream != null) {
                        if (zBooleanValue) {
                            this.subMenu.setValue(Boolean.FALSE);
                        } else {
                            mutableState4.setValue(liveStream);
                            mutableState3.setValue(Integer.valueOf(liveStream.getStreamId()));
                            mutableState2.setValue(str);
                        }
                    }
                } else {
                    // A wrong password clears nothing, so the typed text and pending values stay
                    // in place for another try.
                    AppToast.show(context, AppStrings.INSTANCE.getLocalizedString(context, R.string.toast_wrong_parent_password), 0);
                }
                return unit;
            default:
                CoroutineScope coroutineScope = (CoroutineScope) obj2;
                MutableIntState mutableIntState = (MutableIntState) obj;
                MutableIntState mutableIntState2 = (MutableIntState) obj3;
                MutableState mutableState9 = this.streamUrl;
                MutableState mutableState10 = this.showDialog;
                MutableState mutableState11 = this.pendingText;
                MutableState mutableState12 = this.selectedStream;
                MutableState mutableState13 = this.flag;
                MutableState mutableState14 = this.subMenu;
                // Passes the first six states to showControls, then calls resetSelection on
                // selectedItem, streamId and the callback counter.
                VideoPlayerScreenKt.showControls(coroutineScope, mutableState9, mutableState10, mutableState11, mutableState12, mutableState13, mutableState14);
                VideoPlayerScreenKt.resetSelection(mutableState4, mutableState3, mutableIntState);
                mutableState2.setValue(PlayerMenuType.MAIN);
                // Writes back one more than the counter's current e() value.
                mutableIntState2.h(mutableIntState2.getIntValue() + 1);
                // In this kind selectedStream holds a Boolean, which is inverted based on
                // getEnabledFlag of that same state.
                mutableState12.setValue(Boolean.valueOf(!((Boolean) mutableState12.getValue()).booleanValue()));
                // Writes PlayerSubMenu.NONE, whereas kind 0 writes a Boolean into this field, so
                // each instance must be given a state that holds the matching type.
                mutableState14.setValue(PlayerSubMenu.NONE);
                return unit;
        }
    }
}
