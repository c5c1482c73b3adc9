/*
 * Holds a title and an id so the runtime can redraw a detail label as a (Composer, Int) lambda;
 * every call forwards both to DetailLabel.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.ui.theme.ContentDetailScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentDetailComposable implements Function2 {
    public final String title;
    public final long contentId;

    public ContentDetailComposable(int i, String title, long contentId) {
        this.title = title;
        this.contentId = contentId;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Integer) changed).intValue();
        // The flag input is a fixed constant, so neither the incoming changed value nor anything
        // captured at construction affects it.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(55);
        ContentDetailScreenKt.DetailLabel(this.title, this.contentId, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
