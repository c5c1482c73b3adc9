/*
 * No-argument action over two boolean states and a callback. Kinds 0–3, 6 and the default set both
 * states to false, either directly or through screen helpers, and then run the callback. Kinds 4
 * and 5 act as a gate: when the first state is true the callback runs; otherwise the second state
 * is set true and the callback is skipped. Every branch returns Unit.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.ui.theme.SelectionScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.ToolsHubScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetSelectionAction implements Function0<Unit> {

	 public final Function0 callback;

	 public final MutableState firstFlag;

	 public final MutableState secondFlag;

	 /**
	  * 7 and any value outside 0–6 take the default branch, which matches kind 0.
	  */
	 public final int kind;

	 public ResetSelectionAction(Function0 function0, MutableState mutableState, MutableState mutableState2, int i) {
		  this.kind = i;
		  this.callback = function0;
		  this.firstFlag = mutableState;
		  this.secondFlag = mutableState2;
	 }

	 @Override
	 public final Unit invoke() {
		  int i = kind;
		  Unit good = Unit.INSTANCE;
		  Function0 callback = this.callback;
		  switch (i) {
				case 0:
					// Both states are cleared before the callback, so it runs with both already
					// false.
					Boolean flag = Boolean.FALSE;
					firstFlag.setValue(flag);
					secondFlag.setValue(flag);
					callback.invoke();
					 break;
				case 1:
					Boolean disabled = Boolean.FALSE;
					firstFlag.setValue(disabled);
					secondFlag.setValue(disabled);
					callback.invoke();
					 break;
				case 2:
					Boolean disabled2 = Boolean.FALSE;
					firstFlag.setValue(disabled2);
					secondFlag.setValue(disabled2);
					callback.invoke();
					 break;
				case 3:
					// Same clear-then-call order as kind 0, with the writes done through
					// SelectionScreenKt helpers.
					firstFlag.setValue(Boolean.valueOf(false));
					secondFlag.setValue(Boolean.valueOf(false));
					callback.invoke();
					 break;
				case 4:
					 // The first state must hold a non-null Boolean. If it is false, the second
					 // state becomes true and nothing else happens; repeated invokes keep doing
					 // that until the first state turns true.
					 if ((Boolean)firstFlag.getValue()) {
						  callback.invoke();
					 } else {
						 Boolean flag2 = Boolean.TRUE;
						secondFlag.setValue(flag2);
					 }
					 break;
				case 5:
					 if ((Boolean)firstFlag.getValue()) {
						  callback.invoke();
					 } else {
						 Boolean flag2 = Boolean.TRUE;
						secondFlag.setValue(flag2);
					 }
					 break;
				case 6:
					// Clears both states through ToolsHubScreenKt helpers before running the
					// callback.
					firstFlag.setValue(Boolean.valueOf(false));
					secondFlag.setValue(Boolean.valueOf(false));
					callback.invoke();
					 break;
				default:
					Boolean flag3 = Boolean.FALSE;
					firstFlag.setValue(flag3);
					secondFlag.setValue(flag3);
					callback.invoke();
					 break;
		  }
		  return good;
	 }

}
