/*
 * A callback that takes a station index as an Integer. Each call passes the list state, that index
 * and the station list into a StationGrid block, which is handed to BuildersKt.c on the captured
 * scope.
 */
package com.ralrizo.mertstreamtv.radio;

import androidx.compose.foundation.lazy.LazyListState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class StationScrollAction implements Function1 {
    public final ContextScope scope;
    public final LazyListState listState;
    public final List stations;

    public StationScrollAction(ContextScope contextScope, LazyListState lazyListState, List list) {
        this.scope = contextScope;
        this.listState = lazyListState;
        this.stations = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be an Integer; any other type fails the cast before anything is
        // scheduled.
        BuildersKt.c(this.scope, null, new RadioScreenKt$StationGrid$2$1$1$1(this.listState, ((Integer) obj).intValue(), this.stations, null), 3);
        return Unit.INSTANCE;
    }
}
