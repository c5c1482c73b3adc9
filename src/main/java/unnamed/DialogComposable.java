/*
 * Bundles the arguments of one of three small composables so Compose can redraw it later by
 * calling this object with a composer and a changed value. Kind 0 draws a settings move button
 * (HomeSettingsDialogKt.MoveButton), kind 1 a remote-help key (RemoteHelpDialogKt.KeyButton),
 * and any other kind a player toggle row (VideoPlayerScreenKt.ToggleOptionRow). The generic
 * firstArg and secondArg fields are cast to the types the chosen composable needs.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralrizo.mertstreamtv.home.HomeSettingsDialogKt;
import com.ralrizo.mertstreamtv.ui.theme.RemoteHelpDialogKt;
import com.ralrizo.mertstreamtv.ui.theme.VideoPlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DialogComposable implements Function2 {
   public final Object firstArg;
   public final int kind;
   public final boolean flag;
   public final Object secondArg;
   public final int changed;

   public DialogComposable(Object firstArg, boolean flag, Object secondArg, int changed, int kind) {
      this.kind = kind;
      this.firstArg = firstArg;
      this.flag = flag;
      this.secondArg = secondArg;
      this.changed = changed;
   }

   /**
    * Shortcut for kind 2. The modifier goes into firstArg and the callback into secondArg,
    * matching the casts in the default branch.
    */
   public DialogComposable(boolean flag, Modifier modifier, Function1 callback, int changed) {
      this.kind = 2;
      this.flag = flag;
      this.firstArg = modifier;
      this.secondArg = callback;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.kind) {
         case 0:
            ImageVector icon = (ImageVector)this.firstArg;
            Function0 onClick = (Function0)this.secondArg;
            Composer settingsComposer = (Composer)composerArg;
            ((Number)changedArg).intValue();
            HomeSettingsDialogKt.MoveButton(icon, this.flag, onClick, settingsComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 1:
            String title = (String)this.firstArg;
            Modifier modifier = (Modifier)this.secondArg;
            Composer composer = (Composer)composerArg;
            ((Number)changedArg).intValue();
            // ORing 1 into the stored flags before updateChangedFlags marks the call as forced, so
            // the row is redrawn instead of skipped.
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            RemoteHelpDialogKt.KeyButton(title, flag, modifier, composer, flags, 0);
            return Unit.INSTANCE;
         default:
            modifier = (Modifier)this.firstArg;
            Function1 url = (Function1)this.secondArg;
            composer = (Composer)composerArg;
            ((Number)changedArg).intValue();
            flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            VideoPlayerScreenKt.ToggleOptionRow(flag, modifier, url, composer, flags);
            return Unit.INSTANCE;
      }
   }
}
