/*
 * Zero-argument callback with two modes, fixed by which constructor is used. Mode 0 either runs a
 * plain callback or toggles a reminder for an EpgProgram on a channel, keeping a Boolean state in
 * step with the reminder. Mode 1 reads a name and three more Compose states and passes their
 * current values to a four-argument callback. The generic fields first, second, third and state
 * mean different things in each mode.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.ralrizo.mertstreamtv.epg.EpgProgram;
import com.ralrizo.mertstreamtv.epg.EpgReminderManager;
import com.ralrizo.mertstreamtv.ui.theme.EpgGuideScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.ProfileScreensKt;

import java.util.List;
import java.util.Set;

import kotlin.Function;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.text.StringsKt;

public final class EpgReminderOrSearchAction implements Function0<Unit> {
    public final int type;
    public final boolean flag;
    /**
     * Holds a Function0 in mode 0 and a Function4 in mode 1, and invoke casts it back to match.
     */
    public final Function action;
    public final Object first;
    public final Object second;
    public final Object third;
    public final MutableState state;

    public EpgReminderOrSearchAction(boolean flag, Function0 function0, Context context, EpgProgram epgProgram, String channelId, MutableState reminderState) {
        this.type = 0;
        this.flag = flag;
        this.action = function0;
        this.first = context;
        this.second = epgProgram;
        this.third = channelId;
        this.state = reminderState;
    }

    public EpgReminderOrSearchAction(boolean flag, Function4 function4, MutableState nameState, MutableState firstState, MutableState secondState, MutableState thirdState) {
        this.type = 1;
        this.flag = flag;
        this.action = function4;
        this.state = nameState;
        this.first = firstState;
        this.second = secondState;
        this.third = thirdState;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;

        switch (this.type) {

            case 0:

                MutableState mutableState;

                EpgProgram epgProgram;

                String channelId;

                Context context;

                // When flag is false, the reminder logic is skipped entirely and only the plain
                // callback runs.
                if (!this.flag) {

                    ((Function0) this.action).invoke();

                } else {

                    // Reading the static field makes sure EpgGuideScreenKt is initialised
                    float guideUnitSize = EpgGuideScreenKt.guideUnitSize;

                    mutableState = this.state;

                    context = (Context) this.first;

                    epgProgram = (EpgProgram) this.second;

                    channelId = (String) this.third;

                    // The current state decides the direction: true means cancel and false means
                    // schedule.
                    if (((Boolean) mutableState.getValue()).booleanValue()) {

                        EpgReminderManager.INSTANCE.cancelReminder(context, epgProgram, channelId);

                        mutableState.setValue(Boolean.FALSE);

                    } else if (EpgReminderManager.INSTANCE.scheduleReminder(context, epgProgram, channelId)) {

                        mutableState.setValue(Boolean.TRUE);

                    }

                }

                return unit;

            default:

                Function4 function4 = (Function4) this.action;

                State numberState = (MutableState) this.first;

                State booleanState = (MutableState) this.second;

                State setState = (MutableState) this.third;

                // The name comes from the state field, trimmed and then toString.
                String name = StringsKt.trim((CharSequence) (String) this.state.getValue()).toString();

                // An empty name blocks the callback unless flag is true; with flag true, the
                // callback runs even for an empty name.
                if (name.length() != 0 || this.flag) {

                    int intValue = ((Number) numberState.getValue()).intValue();

                    boolean booleanValue = ((Boolean) booleanState.getValue()).booleanValue();

                    // The set state must hold a Set, or the cast throws; its values become a list,
                    // the fourth argument.
                    function4.invoke(name, Integer.valueOf(intValue), Boolean.valueOf(booleanValue), CollectionsKt.toList((Iterable) (Set) setState.getValue()));

                }

                return unit;

        }
    }
}
