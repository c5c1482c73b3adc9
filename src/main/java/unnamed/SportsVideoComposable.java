/*
 * Restart lambda shared by two composables. Kinds 0 and 1 redraw Badge from two strings
 * and a float, and any other kind redraws SpeedSelector from the float, a Modifier and a
 * Function1. The untyped slots first and second are filled by different constructors, so kind must
 * match the constructor used or the casts in invoke fail.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ralrizo.mertstreamtv.sportshub.SportsHubScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.VideoPlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SportsVideoComposable implements Function2 {
    public final int kind;
    /**
     * Holds a String for kinds 0 and 1 and a Modifier otherwise.
     */
    public final Object first;
    /**
     * Holds a String for kinds 0 and 1 and the slider's Function1 otherwise.
     */
    public final Object second;
    /**
     * Passed unchanged to both composables; for the slider it is the first argument.
     */
    public final float alpha;
    public final int changedFlags;

    public final Object invoke(Object composer, Object x) {
        switch (this.kind) {
            case 0:
                String title = (String) this.first;
                String url = (String) this.second;
                Composer comp = (Composer) composer;
                ((Integer) x).getClass();
                // Each branch null-checks the Integer and forces bit 0 on before
                // updateChangedFlags, so for example 8 becomes 9.
                int j = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                SportsHubScreenKt.Badge(title, url, alpha, comp, j);
                break;
            case 1:
                String title_ = (String) this.first;
                String url_ = (String) this.second;
                Composer comp_ = (Composer) composer;
                ((Integer) x).getClass();
                int j_ = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                SportsHubScreenKt.Badge(title_, url_, alpha, comp_, j_);
                break;
            default:
                Modifier m = (Modifier) this.first;
                Function1 u = (Function1) this.second;
                Composer comp__ = (Composer) composer;
                ((Integer) x).getClass();
                int j__ = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                VideoPlayerScreenKt.SpeedSelector(alpha, m, u, comp__, j__);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Always builds kind 2, the slider branch, storing the Modifier and callback in the untyped
     * slots.
     */
    public SportsVideoComposable(float alpha, Modifier m, Function1 u, int changedFlags) {
        this.kind = 2;
        this.alpha = alpha;
        this.first = m;
        this.second = u;
        this.changedFlags = changedFlags;
    }

    /**
     * The caller supplies kind, and only 0 or 1 suit the String slots set here; any other value
     * takes the slider branch, whose Modifier cast would throw ClassCastException.
     */
    public SportsVideoComposable(String title, String url, float alpha, int changedFlags, int kind) {
        this.kind = kind;
        this.first = title;
        this.second = url;
        this.alpha = alpha;
        this.changedFlags = changedFlags;
    }
}
