/*
 * One Compose restart lambda serving three composables: type chooses between two home row
 * functions and a player menu item. The Object fields hold different things for each type, so the
 * constructor used decides which casts in invoke can succeed. The row branches return whatever
 * their HomeRowsKt function returns. The menu branch returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralrizo.mertstreamtv.home.HomeRowsKt;
import com.ralrizo.mertstreamtv.ui.theme.VideoPlayerScreenKt;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda7 implements Function2 {
    public final int type;
    // Items list for the home rows, title for the menu item
    public final Object itemsOrTitle;
    /**
     * Holds a Map for the home rows and the subtitle String for the menu item.
     */
    public final Object mapOrSubtitle;
    /**
     * Holds the row Function1 callback for types 0 and 1 and the ImageVector icon for type 2.
     */
    public final Object callbackOrIcon;
    /**
     * Holds a boxed Integer index for the rows, which may be null, and a Modifier for the menu
     * item.
     */
    public final Object indexOrModifier;
    public final Function1 onItemAction;
    public final Function0 onAction;
    public final int changed;
    public final int defaults;

    /**
     * type comes from the caller. Only 0 and 1 fit the List and Map stored here, because type 2
     * would cast them to String and throw ClassCastException.
     */
    public ScreenContentLambda7(List list, Map map, Function1 onItemAction, Integer index, Function0 onAction, Function1 callback, int changed, int defaults, int type) {
        this.type = type;
        this.itemsOrTitle = list;
        this.mapOrSubtitle = map;
        this.onItemAction = onItemAction;
        this.indexOrModifier = index;
        this.onAction = onAction;
        this.callbackOrIcon = callback;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (this.type) {
            case 0:
                // Both row branches pass the stored changed and defaults, the composer and the
                // caller's own changed value straight through. Unlike the menu branch, they do not
                // run updateChangedFlags here.
                return HomeRowsKt.contentRowRestart((List) this.itemsOrTitle, (Map) this.mapOrSubtitle, this.onItemAction, (Integer) this.indexOrModifier, this.onAction, (Function1) this.callbackOrIcon, this.changed, this.defaults, (Composer) composerValue, ((Integer) changedValue).intValue());
            case 1:
                return HomeRowsKt.featuredRowRestart((List) this.itemsOrTitle, (Map) this.mapOrSubtitle, this.onItemAction, (Integer) this.indexOrModifier, this.onAction, (Function1) this.callbackOrIcon, this.changed, this.defaults, (Composer) composerValue, ((Integer) changedValue).intValue());
            default:
                String str = (String) this.itemsOrTitle;
                String str2 = (String) this.mapOrSubtitle;
                ImageVector imageVector = (ImageVector) this.callbackOrIcon;
                Modifier modifier = (Modifier) this.indexOrModifier;
                Composer composer = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                // ORs the lowest bit into the stored changed value before updateChangedFlags. The
                // caller's changed value is only unboxed, and defaults goes through unchanged.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                VideoPlayerScreenKt.PlayerMenuItem(str, str2, imageVector, modifier, this.onItemAction, this.onAction, composer, changedFlags, this.defaults);
                return Unit.INSTANCE;
        }
    }

    /**
     * Sets type to 2, so this constructor always produces a menu item lambda.
     */
    public ScreenContentLambda7(String str, String str2, ImageVector imageVector, Modifier modifier, Function1 onItemAction, Function0 onAction, int changed, int defaults) {
        this.type = 2;
        this.itemsOrTitle = str;
        this.mapOrSubtitle = str2;
        this.callbackOrIcon = imageVector;
        this.indexOrModifier = modifier;
        this.onItemAction = onItemAction;
        this.onAction = onAction;
        this.changed = changed;
        this.defaults = defaults;
    }
}
