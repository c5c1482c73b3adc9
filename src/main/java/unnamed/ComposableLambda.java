/*
 * Implements the (Composer, Integer) content lambda that re-invokes one composable with arguments
 * captured at construction, chosen by kind. The fields first and second hold arguments of
 * different types for each kind, and invoke casts them back. Depending on the kind, flags is the
 * caller's changed mask, a defaults mask or a plain argument. Kinds 1, 5 and 6 return the helper's
 * own result, while the other kinds return Unit.
 */
package unnamed;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.media3.cast.MediaRouteButtonKt;
import androidx.media3.cast.MediaRouteButtonState;

import com.ralrizo.mertstreamtv.calendar.SeriesCalendarScreenKt;
import com.ralrizo.mertstreamtv.home.HomeRowsKt;
import com.ralrizo.mertstreamtv.radio.RadioUiKt;
import com.ralrizo.mertstreamtv.sports.TeamLogoBadgeKt;
import com.ralrizo.mertstreamtv.ui.theme.ContentDetailScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.PlexLinkDialogKt;
import com.ralrizo.mertstreamtv.ui.theme.VideoPlayerScreenKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class ComposableLambda implements Function2 {
    public final int kind;
    public final int flags;
    public final Object first;
    public final Object second;

    /**
     * General form: kind is the last argument, and the int before it goes to flags.
     */
    public ComposableLambda(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.flags = i;
    }

    /**
     * Fixes kind 4, with the list in second and the modifier in first; the last int is not stored.
     */
    public ComposableLambda(ArrayList arrayList, Modifier modifier, int i, int i2) {
        this.kind = 4;
        this.second = arrayList;
        this.first = modifier;
        this.flags = i;
    }

    /**
     * Fixes kind 8, which is handled by the default branch; the last int is not stored.
     */
    public ComposableLambda(int i, Function3 function3, Function0 function0, int i2) {
        this.kind = 8;
        this.flags = i;
        this.first = function3;
        this.second = function0;
    }

    /**
     * Fixes kind 0 and keeps the last int in flags; the third argument is not stored.
     */
    public ComposableLambda(Modifier modifier, RoundedCornerShape roundedCornerShape, int i, int i2) {
        this.kind = 0;
        this.first = modifier;
        this.second = roundedCornerShape;
        this.flags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The Integer argument is only unboxed here, so null throws, but its value is not
                // used. The changed mask is always updateChangedFlags(7), and flags is passed as
                // the final argument.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                ContentDetailScreenKt.ShimmerPlaceholder((Modifier) this.first, (RoundedCornerShape) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(7), this.flags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                // Passes the incoming Integer unchanged to the helper together with flags, and
                // returns whatever the helper returns.
                return HomeRowsKt.homeSectionTitleContent((String) this.first, (ImageVector) this.second, this.flags, composer2, ((Integer) obj2).intValue());
            case 2:
                ((Integer) obj2).getClass();
                // ORs bit value 1 into flags before updateChangedFlags; for example, flags 6
                // becomes 7.
                MediaRouteButtonKt.a((MediaRouteButtonState) this.first, (Function0) this.second, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 3:
                ((Integer) obj2).getClass();
                // PlexLinkDialog takes the changed mask and the Composer before the two function
                // arguments, which is the reverse of the other calls.
                PlexLinkDialogKt.PlexLinkDialog(RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), (Composer) obj, (Function0) this.first, (Function4) this.second);
                return Unit.INSTANCE;
            case 4:
                ((Integer) obj2).getClass();
                // Uses a fixed changed mask of updateChangedFlags(385) and passes the stored flags
                // as an ordinary third argument.
                RadioUiKt.RadioChipRow((ArrayList) this.second, (Modifier) this.first, this.flags, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(385));
                return Unit.INSTANCE;
            case 5:
                Composer composer3 = (Composer) obj;
                return SeriesCalendarScreenKt.seriesCalendarScreenRecompose((Function0) this.first, (Function1) this.second, this.flags, composer3, ((Integer) obj2).intValue());
            case 6:
                Composer composer4 = (Composer) obj;
                return SeriesCalendarScreenKt.monthArrowRecompose((ImageVector) this.first, (Function0) this.second, this.flags, composer4, ((Integer) obj2).intValue());
            case 7:
                ((Integer) obj2).getClass();
                TeamLogoBadgeKt.TeamLogoBadge((String) this.first, (String) this.second, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            // Handles kind 8 and every kind not listed above.
            default:
                ((Integer) obj2).getClass();
                // Also uses a fixed mask of 385, with flags as the first argument.
                VideoPlayerScreenKt.PlayerSlotContent(this.flags, (Function3) this.first, (Function0) this.second, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(385));
                return Unit.INSTANCE;
        }
    }
}
