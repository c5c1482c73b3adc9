/*
 * Three settings and selection callbacks share one class, picked by mode. Mode 0 sets guardState
 * false and primaryState true, then passes the context and both states to a SettingsScreenKt body
 * on the DefaultIoScheduler dispatcher. Modes 1 and 2 use guardState as a busy flag. Only when it
 * reads false do they set it true and pass it to their coroutine body, along with the context and
 * either two MutableStates or two Strings. The constructor used decides how the two Object fields
 * are cast.
 */
package com.ralrizo.mertstreamtv.ui.theme;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;

public final class SettingsStateAction implements Function0 {
    /**
     * The first constructor fixes this at 0. The second takes it as given, with 1 meaning two
     * MutableStates and any other value meaning two Strings.
     */
    public final int mode;
    public final CoroutineScope scope;
    public final MutableState guardState;
    /**
     * Cast to MutableState in modes 0 and 1 and to String otherwise, so callers must pass the
     * matching type or invoke throws ClassCastException.
     */
    public final Object primaryArg;
    public final Context context;
    public final Object secondaryArg;

    public SettingsStateAction(Context context, MutableState guardState, MutableState primaryState, MutableState secondaryState, CoroutineScope scope) {
        this.mode = 0;
        this.scope = scope;
        this.guardState = guardState;
        this.primaryArg = primaryState;
        this.context = context;
        this.secondaryArg = secondaryState;
    }

    public SettingsStateAction(CoroutineScope scope, MutableState guardState, Context context, Object primaryArg, Object secondaryArg, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.guardState = guardState;
        this.context = context;
        this.primaryArg = primaryArg;
        this.secondaryArg = secondaryArg;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                MutableState primaryState = (MutableState) this.primaryArg;
                MutableState secondaryState = (MutableState) this.secondaryArg;
                // Mode 0 never checks the guard; it overwrites it with false before setting
                // primaryState true.
                this.guardState.setValue(Boolean.FALSE);
                primaryState.setValue(Boolean.TRUE);
                // Only this mode names a dispatcher; the other two pass null in that position.
                DefaultIoScheduler ioDispatcher = Dispatchers.b;
                BuildersKt.c(this.scope, ioDispatcher, new SettingsScreenKt$SettingsScreen$40$1$1$1(this.context, primaryState, secondaryState, null), 2);
                return Unit.INSTANCE;
            }
            case 1: {
                MutableState primaryState = (MutableState) this.primaryArg;
                MutableState secondaryState = (MutableState) this.secondaryArg;
                // The guard state keeps the job from being started twice
                if (!((Boolean) this.guardState.getValue()).booleanValue()) {
                    this.guardState.setValue(Boolean.TRUE);
                    BuildersKt.c(this.scope, null, new SettingsScreenKt$SettingsScreen$75$1$4$3$1$22$1$1$6$1$1(this.context, primaryState, secondaryState, this.guardState, null), 3);
                }
                return Unit.INSTANCE;
            }
            default: {
                String primaryText = (String) this.primaryArg;
                String secondaryText = (String) this.secondaryArg;
                // Same busy check as mode 1: a second call while the guard still reads true
                // returns without passing anything on.
                if (!((Boolean) this.guardState.getValue()).booleanValue()) {
                    this.guardState.setValue(Boolean.TRUE);
                    BuildersKt.c(this.scope, null, new SelectionScreenKt$SelectionScreen$6$1$1$1$5$1$1(this.context, primaryText, secondaryText, this.guardState, null), 3);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
