/*
 * Restart lambda for one row of the home screen. It captures the row's items, title, subtitle,
 * click handler and two change-flag words, and when Compose calls it with a Composer and an
 * Integer, kind picks which HomeRowsKt restart helper redraws the row.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.ralrizo.mertstreamtv.home.HomeRowsKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HomeRowsComposable implements Function2 {
    public final int kind;
    public final List items;
    public final String title;
    public final String subtitle;
    public final Function1 onItemClick;
    public final int changedFlags;
    public final int changedFlags2;

    public final Object invoke(Object composer, Object x) {
        // Kind 0 is the live row, 1 movies, 2 series, and any other value the history row. All
        // four get identical arguments, with the Integer cast and passed on, and the helper's
        // result is returned as is.
        switch (this.kind) {
            case 0:
                return HomeRowsKt.liveRowRestart(this.items, this.title, this.subtitle, this.onItemClick, this.changedFlags, this.changedFlags2, (Composer) composer, (Integer) x);
            case 1:
                return HomeRowsKt.movieRowRestart(this.items, this.title, this.subtitle, this.onItemClick, this.changedFlags, this.changedFlags2, (Composer) composer, (Integer) x);
            case 2:
                return HomeRowsKt.seriesRowRestart(this.items, this.title, this.subtitle, this.onItemClick, this.changedFlags, this.changedFlags2, (Composer) composer, (Integer) x);
            default:
                return HomeRowsKt.historyRowRestart(this.items, this.title, this.subtitle, this.onItemClick, this.changedFlags, this.changedFlags2, (Composer) composer, (Integer) x);
        }
    }

    /**
     * Parameter order differs from field order, with kind coming last.
     */
    public HomeRowsComposable(List items, String title, String subtitle, Function1 onItemClick, int changedFlags, int changedFlags2, int kind) {
        this.kind = kind;
        this.items = items;
        this.title = title;
        this.subtitle = subtitle;
        this.onItemClick = onItemClick;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }
}
