/*
 * Builds the home screen's lazy list content by passing a captured row list, HomeRowFocus and
 * channel-click callback to one of three HomeRowsKt builders. invoke takes the LazyListScope as
 * its only argument and returns whatever the chosen builder returns. id 0 is rowItemsContent, 1 is
 * focusedRowsContent, and anything else is rowSectionsContent.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;

import com.ralrizo.mertstreamtv.home.HomeRowFocus;
import com.ralrizo.mertstreamtv.home.HomeRowsKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class HomeRowsContent implements Function1 {

    public final int id;
    public final List list;
    public final HomeRowFocus focusConversion;
    public final Function1 onChannelClick;

    /**
     * Takes the callback before the focus object, which is the reverse of the other constructor;
     * the fields end up the same either way.
     */
    public HomeRowsContent(List list, Function1 function1, HomeRowFocus homeRowFocus, int id) {
        this.id = id;
        this.list = list;
        this.onChannelClick = function1;
        this.focusConversion = homeRowFocus;
    }

    /**
     * Fixes id at 1, so invoke always builds focusedRowsContent.
     */
    public HomeRowsContent(List list, HomeRowFocus homeRowFocus, Function1 function1) {
        this.id = 1;
        this.list = list;
        this.focusConversion = homeRowFocus;
        this.onChannelClick = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                // The argument must be a LazyListScope, or the cast throws ClassCastException.
                return HomeRowsKt.rowItemsContent(this.list, this.focusConversion, this.onChannelClick, (LazyListScope) obj);
            case 1:
                return HomeRowsKt.focusedRowsContent(this.list, this.focusConversion, this.onChannelClick, (LazyListScope) obj);
            default:
                return HomeRowsKt.rowSectionsContent(this.list, this.focusConversion, this.onChannelClick, (LazyListScope) obj);
        }
    }
}
