/*
 * Adapts three composable calls to the Function2 shape Compose uses for restart lambdas: a
 * Composer and a boxed int. The constructor used fixes kind and decides what the two generic
 * argument fields hold. On invoke, those fields are cast back and the stored modifier, action and
 * flag bitmasks are forwarded to the matching composable. Kinds 0 and 1 return the helper's
 * result, while kind 2 calls a composable and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.Color;

import com.ralrizo.mertstreamtv.home.HomeRowsKt;
import com.ralrizo.mertstreamtv.home.PlatformMatch;
import com.ralrizo.mertstreamtv.ui.theme.PlayerComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {

	 /**
	  * Holds a FocusRequester for kind 0, a PlatformMatch for kind 1 and a String for kind 2.
	  */
	 public final Object firstArg;

	 /**
	  * Holds a FocusRequester for kind 0, a String for kind 1 and a Color for kind 2.
	  */
	 public final Object secondArg;
	 public final Modifier modifier;
	 public final Function0 action;
	 /**
	  * Compose changed and default bitmasks from the call being wrapped, kept so a later invoke
	  * passes them on unchanged.
	  */
	 public final int changedFlags;
	 public final int defaultFlags;
	 public final int kind;

	public ComposeContentLambda(Modifier modifier, FocusRequester focusRequester, FocusRequester focusRequester2, Function0 function0,
								int i, int i2) {
		this.kind = 0;
		this.modifier = modifier;
		this.firstArg= focusRequester;
		this.secondArg= focusRequester2;
		this.action = function0;
		this.changedFlags = i;
		this.defaultFlags = i2;
	 }

	public ComposeContentLambda(PlatformMatch match, String str, Modifier modifier,
								Function0 function0, int i, int i2) {
		this.kind = 1;
		this.firstArg = match;
		this.secondArg = str;
		this.modifier = modifier;
		this.action = function0;
		this.changedFlags = i;
		this.defaultFlags = i2;
	 }

	public ComposeContentLambda(String str, Function0 function0, Modifier modifier, Color color,
								int i, int i2) {
		this.kind = 2;
		this.firstArg = str;
		this.action = function0;
		this.modifier = modifier;
		this.secondArg = color;
		this.changedFlags = i;
		this.defaultFlags = i2;
	 }

	 @Override
	 public final Object invoke(Object object, Object object2) {
		  int i = this.kind;
		  switch (i) {
				case 0:
					 FocusRequester focusRequester = (FocusRequester)this.firstArg;
					 FocusRequester focusRequester2 = (FocusRequester)this.secondArg;
					 Composer composer = (Composer)object;
					 int intValue = (Integer)object2;
					 // Kinds 0 and 1 pass the raw changedFlags and the incoming int to the helper,
					 // leaving any flag adjustment to it.
					 return HomeRowsKt.removeBadgeWithFocus(modifier, focusRequester, focusRequester2, action, changedFlags, defaultFlags, composer, intValue);
				case 1:
					 PlatformMatch match = (PlatformMatch)this.firstArg;
					 String str = (String)this.secondArg;
					 Composer composer2 = (Composer)object;
					 int i2 = (Integer)object2;
					 return HomeRowsKt.platformCardContent(match, str, modifier, action, changedFlags, defaultFlags, composer2, i2);
				default:
					 String str2 = (String)this.firstArg;
					 Color color = (Color)this.secondArg;
					 Composer composer3 = (Composer)object;
					 ((Integer)object2).getClass();
					 // The incoming int is only unboxed above, which throws on null, and does not
					 // feed into this call. Instead the stored changedFlags gets bit 0 set (for
					 // example 6 becomes 7) and goes through updateChangedFlags before the
					 // composable runs.
					 int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
					 PlayerComponentsKt.labeledActionButton(str2, this.action, this.modifier, color, composer3, changed, this.defaultFlags);
					 return Unit.INSTANCE;
		  }
	 }
}
