/*
 * Wraps one Compose state and one callback into a no-argument action whose behaviour is chosen by
 * the integer kind, which is fixed at construction. Most kinds clear a boolean state, either
 * directly or through a screen helper, and then run the callback. Kinds 1–3 run the callback only
 * while the state reads true. Kinds 6, 7, 8 and 13 act as a one-step "back": if the state holds a
 * value, they clear it and stop; otherwise they run the callback. Every branch returns Unit.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.sportshub.HubEvent;
import com.ralrizo.mertstreamtv.sportshub.SportsGuideNewScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.AccountManagementScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.LiveEpgScreenClassicKt;
import com.ralrizo.mertstreamtv.ui.theme.LiveEpgScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.LivePlayerScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.RichHomeScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.SelectionScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.ToolsHubScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.VideoPlayerScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalResetAction implements Function0<Unit> {

	 public final Function0 callback;

	 public final MutableState state;

	 /**
	  * Selects the switch branch; 19 and any value outside 0–18 fall into the default branch.
	  */
	 public final int kind;

	 /**
	  * The argument order (callback, state, kind) differs from the field order, so callers must
	  * pass the kind last.
	  */
	 public ConditionalResetAction(Function0 function0, MutableState mutableState, int i) {
		  this.kind = i;
		  this.callback = function0;
		  this.state = mutableState;
	 }

	 @Override
	 public final Unit invoke() {
		  int i = this.kind;
		  Unit good = Unit.INSTANCE;
		  MutableState state = this.state;
		  Function0 callback = this.callback;
		  switch (i) {
				// The state is cleared before the callback runs, so the callback already sees
				// false.
				case 0:
					 state.setValue(Boolean.valueOf(false));
					 callback.invoke();
					 return good;
				case 1:
					 if (((Boolean) state.getValue()).booleanValue()) {
						  callback.invoke();
					 }
					 return good;
				// Only kinds 2, 3 and 18 check for a null callback; every other kind calls it
				// directly and throws NullPointerException if it is null.
				case 2:
					 if (((Boolean) state.getValue()).booleanValue() && callback != null) {
						  callback.invoke();
					 }
					 return good;
				case 3:
					 if (((Boolean) state.getValue()).booleanValue() && callback != null) {
						  callback.invoke();
					 }
					 return good;
				case 4:
					 state.setValue(Boolean.FALSE);
					 callback.invoke();
					 return good;
				case 5:
					 state.setValue(Boolean.valueOf(false));
					 callback.invoke();
					 return good;
				// For kind 6, when the flag is true the first invoke only clears it. A second
				// invoke then finds false and runs the callback.
				case 6:
					 // Unboxing requires the state to hold a non-null Boolean; null throws
					 // NullPointerException.
					 if ((Boolean)state.getValue()) {
						  state.setValue(Boolean.FALSE);
					 } else {
						  callback.invoke();
					 }
					 return good;
				case 7:
					 // Here the state holds a Long or null. For example, a stored 42 is cleared to
					 // null and the callback is skipped; the next invoke finds null and runs the
					 // callback.
					 if ((Long)state.getValue() != null) {
						  state.setValue(null);
					 } else {
						  callback.invoke();
					 }
					 return good;
				case 8:
					 if ((Long)state.getValue() != null) {
						  state.setValue(null);
					 } else {
						  callback.invoke();
					 }
					 return good;
				case 9:
					 state.setValue(Boolean.valueOf(false));
					 callback.invoke();
					 return good;
				case 10:
					 state.setValue(Boolean.valueOf(false));
					 callback.invoke();
					 return good;
				case 11:
					 state.setValue(Boolean.valueOf(false));
					 callback.invoke();
					 return good;
				case 12:
					 state.setValue(Boolean.valueOf(false));
					 callback.invoke();
					 return good;
				case 13:
					 List leagues = SportsGuideNewScreenKt.getLeagueKeywords();
					 // Same pattern as kinds 7 and 8, but the state holds a HubEvent or null.
					 if ((HubEvent)state.getValue() != null) {
						  state.setValue(null);
					 } else {
						  callback.invoke();
					 }
					 return good;
				case 14:
					 state.setValue(Boolean.FALSE);
					 callback.invoke();
					 return good;
				case 15:
					 state.setValue(Boolean.FALSE);
					 callback.invoke();
					 return good;
				case 16:
					 state.setValue(Boolean.valueOf(false));
					 callback.invoke();
					 return good;
				case 17:
					 state.setValue(Boolean.FALSE);
					 callback.invoke();
					 return good;
				case 18:
					 state.setValue(Boolean.valueOf(false));
					 if (callback != null) {
						  callback.invoke();
					 }
					 return good;
				// Same as kind 18 except that the callback is not null-checked.
				default:
					 state.setValue(Boolean.valueOf(false));
					 callback.invoke();
					 return good;
		  }
	 }
}
