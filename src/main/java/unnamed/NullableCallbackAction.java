/*
 * A no-argument callback that runs one stored action and returns Unit, with kind picking among
 * many near-identical branches. Every branch invokes the action. Kinds 7, 26 and 27 first read
 * a static field from another class, which makes sure that class is initialised before the action
 * runs. Kind 19 alone skips the call when the action is null.
 */
package unnamed;

import com.ralrizo.mertstreamtv.ui.theme.EpgGuideScreenKt;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NullableCallbackAction implements Function0<Unit> {
   /**
    * Values 0 to 28 have their own case, and anything else falls to the default branch, which
    * simply invokes the action like most numbered cases.
    */
   public final int kind;
   /**
    * May be null only when kind is 19. Every other branch calls it without a check, so a null
    * action there throws NullPointerException.
    */
   public final Function0 action;

   public NullableCallbackAction(int kind, Function0 action) {
      this.kind = kind;
      this.action = action;
   }

   @Override
   public final Unit invoke() {
      int currentKind = this.kind;
      switch(currentKind) {
         case 0:
            this.action.invoke();
            break;
         case 1:
            this.action.invoke();
            break;
         case 2:
            this.action.invoke();
            break;
         case 3:
            this.action.invoke();
            break;
         case 4:
            this.action.invoke();
            break;
         case 5:
            this.action.invoke();
            break;
         case 6:
            this.action.invoke();
            break;
         case 7:
            // Reading the field makes sure EpgGuideScreenKt is initialized.
            float guideDimension = EpgGuideScreenKt.guideUnitSize;
            this.action.invoke();
            break;
         case 8:
            this.action.invoke();
            break;
         case 9:
            this.action.invoke();
            break;
         case 10:
            this.action.invoke();
            break;
         case 11:
            this.action.invoke();
            break;
         case 12:
            this.action.invoke();
            break;
         case 13:
            this.action.invoke();
            break;
         case 14:
            this.action.invoke();
            break;
         case 15:
            this.action.invoke();
            break;
         case 16:
            this.action.invoke();
            break;
         case 17:
            this.action.invoke();
            break;
         case 18:
            this.action.invoke();
            break;
         case 19:
            // This check turns a missing action into a silent no-op for kind 19, and the call
            // still returns Unit.
            if (this.action != null) {
               this.action.invoke();
            }
            break;
         case 20:
            this.action.invoke();
            break;
         case 21:
            this.action.invoke();
            break;
         case 22:
            this.action.invoke();
            break;
         case 23:
            this.action.invoke();
            break;
         case 24:
            this.action.invoke();
            break;
         case 25:
            this.action.invoke();
            break;
         case 26:
            this.action.invoke();
            break;
         case 27:
            this.action.invoke();
            break;
         case 28:
            this.action.invoke();
            break;
         default:
            this.action.invoke();
      }

      Unit unit = Unit.INSTANCE;
      return unit;
   }
}
