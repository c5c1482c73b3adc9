/*
 * Captures the arguments of one PremiumIconButton call so Compose can call it again during
 * recomposition. The replayed call gets the same icon, label, state flags, modifiers and click
 * callback, in the order the button declares them.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralrizo.mertstreamtv.ui.theme.SelectionScreenKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SelectionComposable implements Function2 {
   public final ImageVector icon;
   public final String label;
   public final boolean selected;
   public final Modifier modifier;
   /**
    * Typed as a Modifier whatever its name, and passed as the button's fifth argument next to
    * modifier.
    */
   public final Modifier selectedBorderColor;
   public final boolean enabled;
   public final Function0 onClick;
   public final int changed;
   /**
    * An int passed as the final argument, after the computed changed flags, and kept as given.
    */
   public final int imageVector;

   public SelectionComposable(ImageVector icon, String label, boolean selected, Modifier modifier, Modifier selectedBorderColor, boolean enabled, Function0 onClick, int changed, int imageVector) {
      this.icon = icon;
      this.label = label;
      this.selected = selected;
      this.modifier = modifier;
      this.selectedBorderColor = selectedBorderColor;
      this.enabled = enabled;
      this.onClick = onClick;
      this.changed = changed;
      this.imageVector = imageVector;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      // ORing 1 into the stored flags forces the button to recompose rather than be skipped.
      changedArg = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
      SelectionScreenKtKt.PremiumIconButton(icon, label, selected, modifier, selectedBorderColor, enabled, onClick, composer, (int)changedArg, imageVector);
      return Unit.INSTANCE;
   }
}
