/*
 * Two-argument function, called with a Composer and a changed int, that renders one of seven UI
 * items from three generic captured objects and a selected flag. The type picks the composable and
 * decides how first, second and third are cast. The options are strings and an icon for a kids
 * tab, strings for help cards and pills, an EpgProgram with a SimpleDateFormat, a guide card's
 * GuideItem with its stream count, two strings and a Modifier for a team row, or a TmdbResult with
 * two callbacks for a detail screen. Every branch returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralrizo.mertstreamtv.epg.EpgProgram;
import com.ralrizo.mertstreamtv.model.TmdbResult;
import com.ralrizo.mertstreamtv.sports.SportsGuideScreenKt;
import com.ralrizo.mertstreamtv.sportshub.GuideItem;
import com.ralrizo.mertstreamtv.sportshub.SportsGuideNewScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.KidsModeScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.RemoteHelpDialogKt;
import com.ralrizo.mertstreamtv.ui.theme.RewindTimelineDialogKt;
import com.ralrizo.mertstreamtv.ui.theme.TmdbDetailScreenKt;

import java.text.SimpleDateFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableScreenInvoker implements Function2 {
    public final int type;
    public final Object first;
    public final boolean selected;
    public final Object second;
    public final Object third;

    /**
     * Always builds type 2, the help pill: the label goes to first, the modifier to second and the
     * callback to third, matching what case 2 casts them to.
     */
    public ComposableScreenInvoker(int changedFlags, Modifier modifier, String label, Function0 function0, boolean selected) {
        this.type = 2;
        this.first = label;
        this.selected = selected;
        this.second = modifier;
        this.third = function0;
    }

    /**
     * Always builds type 6, which falls into the default branch; the Function1 is stored in second
     * and the Function0 in third, the reverse of their parameter order.
     */
    public ComposableScreenInvoker(TmdbResult tmdbResult, boolean selected, Function0 function0, Function1 function1, int changedFlags) {
        this.type = 6;
        this.first = tmdbResult;
        this.selected = selected;
        this.third = function0;
        this.second = function1;
    }

    /**
     * General form; the caller must pair the type with objects of the classes that branch casts
     * to, or invoke throws ClassCastException.
     */
    public ComposableScreenInvoker(Object first, Object second, boolean selected, Object third, int changedFlags, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.selected = selected;
        this.third = third;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;

        Integer valueOf = (Integer) changedObject;

        switch (this.type) {

            case 0:

                String str = (String) this.first;

                ImageVector imageVector = (ImageVector) this.second;

                Function0 function0 = (Function0) this.third;

                // Types 0 to 3 pass the constant 1 through updateChangedFlags, while types 4 to 6
                // pass 385.
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);

                valueOf.intValue();

                KidsModeScreenKt.KidsTab(str, imageVector, this.selected, function0, composer, flags);

                break;

            case 1:

                String str2 = (String) this.first;

                String str3 = (String) this.second;

                Function0 function02 = (Function0) this.third;

                int flags2 = RecomposeScopeImplKt.updateChangedFlags(1);

                valueOf.intValue();

                RemoteHelpDialogKt.HelpItemCard(str2, str3, this.selected, function02, composer, flags2);

                break;

            case 2:

                String str4 = (String) this.first;

                Modifier modifier = (Modifier) this.second;

                Function0 function03 = (Function0) this.third;

                int flags3 = RecomposeScopeImplKt.updateChangedFlags(1);

                valueOf.intValue();

                // Unlike the other branches, selected is passed before the modifier here.
                RemoteHelpDialogKt.TabPill(str4, this.selected, modifier, function03, composer, flags3);

                break;

            case 3:

                EpgProgram epgProgram = (EpgProgram) this.first;

                SimpleDateFormat simpleDateFormat = (SimpleDateFormat) this.second;

                Function0 function04 = (Function0) this.third;

                int flags4 = RecomposeScopeImplKt.updateChangedFlags(1);

                valueOf.intValue();

                RewindTimelineDialogKt.programItem(epgProgram, simpleDateFormat, this.selected, function04, composer, flags4);

                break;

            case 4:

                GuideItem guideItem = (GuideItem) this.first;

                // The stream count is kept boxed and passed on as an Integer (null when unknown).
                Integer index = (Integer) this.second;

                Function0 function06 = (Function0) this.third;

                int flags7 = RecomposeScopeImplKt.updateChangedFlags(385);

                valueOf.intValue();

                SportsGuideNewScreenKt.GuideCard(guideItem, index, this.selected, function06, composer, flags7);

                break;


            case 5:

                String str5 = (String) this.first;

                String str6 = (String) this.second;

                Modifier modifier2 = (Modifier) this.third;

                int flags5 = RecomposeScopeImplKt.updateChangedFlags(385);

                valueOf.intValue();

                SportsGuideScreenKt.TeamRow(str5, str6, this.selected, modifier2, composer, flags5, 0);

                break;


            // Any type outside 0 to 5 renders the detail screen, including the 6 set by the second
            // constructor.
            default:

                TmdbResult tmdbResult = (TmdbResult) this.first;

                Function0 function05 = (Function0) this.third;

                Function1 function1 = (Function1) this.second;

                int flags6 = RecomposeScopeImplKt.updateChangedFlags(385);

                valueOf.intValue();

                TmdbDetailScreenKt.TmdbDetailScreen(tmdbResult, this.selected, function05, function1, composer, flags6);

                break;

        }
        return Unit.INSTANCE;
    }
}
