/*
 * Renders one list item for three screens behind one Function2. Variant 0 draws a recently added
 * entry as a card, variant 1 draws it as a row, and any other value draws a live channel row.
 * item, flag, modifier and both actions are forwarded in the same order every time.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ralrizo.mertstreamtv.model.LiveStream;
import com.ralrizo.mertstreamtv.ui.theme.ChannelListScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.RecentEntry;
import com.ralrizo.mertstreamtv.ui.theme.RecentlyAddedScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RecentEntryLambda implements Function2 {
    public final int variant;
    public final boolean flag;
    /**
     * item is a RecentEntry for variants 0 and 1 and a LiveStream otherwise; invoke casts by
     * variant.
     */
    public final Object item;
    /**
     * modifier is a Modifier for variants 0 and 1 but a String for the channel row, so the
     * constructor argument must match the variant.
     */
    public final Object modifier;
    public final Function0 onAction;
    public final Function0 onClick;

    public RecentEntryLambda(Object item, boolean flag, Object modifier, Function0 onClick, Function0 onAction, int unused, int variant) {
        this.variant = variant;
        this.item = item;
        this.flag = flag;
        this.modifier = modifier;
        this.onClick = onClick;
        this.onAction = onAction;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.variant) {
            case 0:
                Composer cardComposer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                // Every branch passes RecomposeScopeImplKt.updateChangedFlags(1) rather than the caller's flags,
                // which are only unboxed.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                RecentlyAddedScreenKt.RecentlyAddedCard((RecentEntry) this.item, this.flag, (Modifier) this.modifier, this.onClick, this.onAction, cardComposer, changed);
                break;
            case 1:
                Composer rowComposer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                RecentlyAddedScreenKt.RecentlyAddedRow((RecentEntry) this.item, this.flag, (Modifier) this.modifier, this.onClick, this.onAction, rowComposer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                Composer channelComposer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                ChannelListScreenKt.ChannelRow((LiveStream) this.item, this.flag, (String) this.modifier, this.onClick, this.onAction, channelComposer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
