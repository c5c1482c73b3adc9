/*
 * Keeps every argument of one rewind timeline dialog call, so Compose can replay that call with
 * the same values when the dialog must recompose. invoke unpacks the stored stream, texts, flag,
 * position and four callbacks in their original order, then adds the composer and a forced changed
 * value.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.model.LiveStream;
import com.ralrizo.mertstreamtv.ui.theme.RewindTimelineDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RewindTimelineComposable2 implements Function2 {
   public final LiveStream stream;
   public final String title;
   public final String subtitle;
   public final String detail;
   public final boolean flag;
   public final long positionMs;
   public final Function1 onSelect;
   public final Function2 onChange;
   public final Function0 onConfirm;
   public final Function0 onDismiss;
   /**
    * Changed flags captured from the original call. invoke ORs in 1 before passing them through
    * updateChangedFlags, which forces the replayed call to run.
    */
   public final int changed;

   public RewindTimelineComposable2(LiveStream stream, String title, String subtitle, String detail, boolean flag, long positionMs, Function1 onSelect, Function2 onChange, Function0 onConfirm, Function0 onDismiss, int changed) {
      this.stream = stream;
      this.title = title;
      this.subtitle = subtitle;
      this.detail = detail;
      this.flag = flag;
      this.positionMs = positionMs;
      this.onSelect = onSelect;
      this.onChange = onChange;
      this.onConfirm = onConfirm;
      this.onDismiss = onDismiss;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      changedArg = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
      // Argument order must match RewindTimelineDialog's parameters exactly, because neighbours
      // share types. There are three Strings and two Function0 callbacks, so a swap would still
      // compile but pass the wrong values.
      RewindTimelineDialogKt.RewindTimelineDialog(this.stream, this.title, this.subtitle, this.detail, this.flag, positionMs, this.onSelect, this.onChange, this.onConfirm, this.onDismiss, composer, (int)changedArg);
      return Unit.INSTANCE;
   }
}
