/*
 * Function2 that Compose invokes to draw one clickable item. Variants 0 and 1 render the item as a
 * RecentItem card, and any other variant renders it as the text of a promo button. The enabled
 * flag and click action go to either composable unchanged.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.model.RecentItem;
import com.ralrizo.mertstreamtv.ui.theme.KidsModeScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.ProfilesPromoBannerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableItemLambda implements Function2 {
    public final int variant;
    /**
     * Typed as Object because the variant decides the type: RecentItem for 0 and 1, String
     * otherwise. The wrong type throws ClassCastException.
     */
    public final Object item;
    public final boolean enabled;
    public final Function0 onClick;

    public ComposableItemLambda(Object item, boolean enabled, Function0 onClick, int changed, int variant) {
        this.variant = variant;
        this.item = item;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Object composer = (Composer)composerArg;
        switch (this.variant) {
            case 0: {
                RecentItem recentItem = (RecentItem)this.item;
                // Flags are derived from the constant 1 here but from 49 in the promo branch,
                // never from changedArg.
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                KidsModeScreenKt.RecentItemCard(recentItem, this.enabled, this.onClick, (Composer)composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                RecentItem recentItem = (RecentItem)this.item;
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                KidsModeScreenKt.RecentItemCard(recentItem, this.enabled, this.onClick, (Composer)composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                String text = (String)this.item;
                int flags = RecomposeScopeImplKt.updateChangedFlags(49);
                ProfilesPromoBannerKt.promoButton(text, this.enabled, this.onClick, (Composer)composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
