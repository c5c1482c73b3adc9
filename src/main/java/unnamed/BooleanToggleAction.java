/*
 * Packs a boolean and a function into a no-argument action. Kinds 0–3 call a one-argument function
 * with the negated boolean. Kind 4 hands the boolean and a no-argument callback to
 * HomeSettingsDialogKt.runIfEnabled and returns its result.
 */
package unnamed;

import com.ralrizo.mertstreamtv.home.HomeSettingsDialogKt;
import com.ralrizo.mertstreamtv.ui.theme.ProfileScreensKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BooleanToggleAction implements Function0 {

	 /**
	  * Held as the common Function type; the cast in invoke depends on kind, so each constructor
	  * must be used with its matching kind.
	  */
	 public final Function function;
	 public final boolean flag;
	 public final int kind;

	 /**
	  * For kinds 0–3 only; giving kind 4 here would make invoke cast a Function1 to Function0 and
	  * throw ClassCastException.
	  */
	 public BooleanToggleAction(Function1 function1, boolean z, int i) {
		  this.kind = i;
		  this.function = function1;
		  this.flag = z;
	 }

	 public BooleanToggleAction(boolean flag, Function0 callback) {
		  kind = 4;
		  this.flag = flag;
		  function = callback;
	 }

	 @Override
	 public final Object invoke() {
		  int i = kind;
		  Unit good = Unit.INSTANCE;
		  Function function = this.function;
		  boolean flag = this.flag;
		  switch (i) {
				// The flag is captured at construction, so every invoke passes the same value. For
				// example, flag true always sends false, and a real toggle needs the action
				// rebuilt with the new flag.
				case 0:
					 ((Function1)function).invoke(!flag);
					 return good;
				case 1:
					 ((Function1)function).invoke(!flag);
					 return good;
				case 2:
					 ((Function1)function).invoke(!flag);
					 return good;
				case 3:
					 ((Function1)function).invoke(!flag);
					 return good;
				// Runs the callback only when the flag is set.
				default:
					 if (flag) ((Function0)function).invoke();
					 return good;
		  }
	 }
}
