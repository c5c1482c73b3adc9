/*
 * Composable content that draws the compact search filter bar. It holds the query, sort mode and
 * view mode together with their change callbacks. When invoked with a Composer, it passes them all
 * to GlobalSearchScreenKt.CompactSearchFilterBar. The values shown are those captured at
 * construction, so a changed query or mode needs a new instance.
 */
package com.ralrizo.mertstreamtv.ui.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GlobalSearchContentLambda implements Function2 {
    public final String query;
    public final Function1 onQueryChange;
    public final SearchSortMode sortMode;
    public final Function1 onSortModeChange;
    public final SearchViewMode viewMode;
    public final Function1 onViewModeChange;

    public GlobalSearchContentLambda(String query, Function1 onQueryChange, SearchSortMode sortMode, Function1 onSortModeChange, SearchViewMode viewMode, Function1 onViewModeChange, int changed) {
        this.query = query;
        this.onQueryChange = onQueryChange;
        this.sortMode = sortMode;
        this.onSortModeChange = onSortModeChange;
        this.viewMode = viewMode;
        this.onViewModeChange = onViewModeChange;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Arguments go through in constructor order, followed by the composer and the value from
        // RecomposeScopeImplKt.a(49).
        GlobalSearchScreenKt.CompactSearchFilterBar(this.query, this.onQueryChange, this.sortMode, this.onSortModeChange, this.viewMode, this.onViewModeChange, composer, RecomposeScopeImplKt.updateChangedFlags(49));
        return Unit.INSTANCE;
    }
}
