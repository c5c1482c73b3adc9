/*
 * Groups many small screen actions over two MutableState holders into one Function0, chosen by
 * variant. Most variants reset or flip the pair and return Unit. Variant 5 instead answers a
 * yes/no question as a Boolean, and variants 21 and 22 return whatever the calendar month helpers
 * return. Callers therefore have to know which variant they built before using the result.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.calendar.SeriesCalendarScreenKt;
import com.ralrizo.mertstreamtv.model.ContentDetailResponse;
import com.ralrizo.mertstreamtv.model.Episode;
import com.ralrizo.mertstreamtv.ui.theme.CommonComponentsKt;
import com.ralrizo.mertstreamtv.ui.theme.ContentGridScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.EpgGuideScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.VideoPlayerScreenKt;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScreenStateAction implements Function0 {
    /**
     * Fixed at construction; it decides which writes invoke performs and what type the result has.
     */
    public final int variant;
    public final MutableState primaryState;
    public final MutableState secondaryState;

    public ScreenStateAction(MutableState primaryState, MutableState secondaryState, int variant) {
        this.variant = variant;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean z;
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        MutableState txState = this.secondaryState;
        MutableState artist = this.primaryState;
        switch (variant) {
            case 0:
                // Clears both holders to null, so readers of either holder must accept null.
                artist.setValue(null);
                txState.setValue(null);
                return unit;
            case 1: {
                // Variants 1 to 4, 7, 8, 17 and 19 all write FALSE to the primary holder and an
                // empty string to the secondary, resetting a flag and a text value together.
                artist.setValue(Boolean.FALSE);
                txState.setValue("");
                return unit;
            }
            case 2: {
                artist.setValue(Boolean.FALSE);
                txState.setValue("");
                return unit;
            }
            case 3: {
                artist.setValue(Boolean.FALSE);
                txState.setValue("");
                return unit;
            }
            case 4: {
                artist.setValue(Boolean.FALSE);
                txState.setValue("");
                return unit;
            }
            case 5:
                // The primary holder must contain a non-null Boolean or unboxing throws. When it
                // is false the answer is TRUE without looking at the secondary. When it is true,
                // the answer is TRUE only for a non-null ContentDetailResponse whose episode map
                // is non-null and non-empty, so a response with an empty map yields FALSE.
                if (!((Boolean) artist.getValue()).booleanValue()) {
                    return Boolean.TRUE;
                }
                ContentDetailResponse contentDetailResponse = (ContentDetailResponse) txState.getValue();
                if (contentDetailResponse != null) {
                    Map<String, List<Episode>> episodes = contentDetailResponse.getEpisodes();
                    z = (episodes == null || episodes.isEmpty()) ? false : true;
                } else {
                    z = false;
                }
                return Boolean.valueOf(z);
            case 6:
                artist.setValue(Boolean.valueOf(false));
                txState.setValue(Boolean.TRUE);
                return unit;
            case 7:
                artist.setValue(Boolean.FALSE);
                txState.setValue("");
                return unit;
            case 8:
                artist.setValue(Boolean.FALSE);
                txState.setValue("");
                return unit;
            case 9:
                artist.setValue(null);
                txState.setValue(Boolean.valueOf(false));
                return unit;
            case 10:
                // Flips the primary flag, and the secondary text is reset to an empty string only
                // when the flip leaves the flag false, so turning it on keeps the existing text.
                // From TRUE, one call gives FALSE and clears the text.
                artist.setValue(Boolean.valueOf(true ^ ((Boolean) artist.getValue()).booleanValue()));
                if (!((Boolean) artist.getValue()).booleanValue()) {
                    txState.setValue("");
                }
                return unit;
            case 11:
                artist.setValue(Boolean.FALSE);
                // Variants 11 to 15 and 23 share this pair of writes: primary off, secondary on.
                txState.setValue(Boolean.TRUE);
                return unit;
            case 12:
                artist.setValue(Boolean.FALSE);
                txState.setValue(Boolean.TRUE);
                return unit;
            case 13:
                artist.setValue(Boolean.FALSE);
                txState.setValue(Boolean.TRUE);
                return unit;
            case 14:
                artist.setValue(Boolean.FALSE);
                txState.setValue(Boolean.TRUE);
                return unit;
            case 15:
                artist.setValue(Boolean.FALSE);
                txState.setValue(Boolean.TRUE);
                return unit;
            case 16:
                // The secondary flag toggles only while the primary is false; with the primary
                // TRUE, the call changes nothing. Both holders must contain Booleans.
                if (!((Boolean) artist.getValue()).booleanValue()) {
                    txState.setValue(Boolean.valueOf(!((Boolean) txState.getValue()).booleanValue()));
                }
                return unit;
            case 17:
                artist.setValue(Boolean.FALSE);
                txState.setValue("");
                return unit;
            case 18:
                artist.setValue(null);
                txState.setValue("");
                return unit;
            case 19:
                artist.setValue(Boolean.FALSE);
                txState.setValue("");
                return unit;
            case 20:
                artist.setValue(null);
                txState.setValue("");
                return unit;
            case 21:
                // Returns the helper's own result rather than Unit, and both holders are passed to
                // it.
                SeriesCalendarScreenKt.goToNextMonth(artist, txState);
                return unit;
            case 22:
                SeriesCalendarScreenKt.goToPreviousMonth(artist, txState);
                return unit;
            case 23:
                artist.setValue(Boolean.FALSE);
                txState.setValue(Boolean.TRUE);
                return unit;
            case 24:
                artist.setValue(Boolean.valueOf(false));
                txState.setValue(null);
                return unit;
            default:
                // Every variant not listed above lands here: primary TRUE and the panel flag off.
                artist.setValue(Boolean.TRUE);
                txState.setValue(Boolean.valueOf(false));
                return unit;
        }
    }
}
