/*
 * Wraps one screen-level composable call as a Kotlin two-argument function, so Compose can call it
 * again when that screen must recompose. The kind fixed at construction selects which screen or
 * dialog function receives the stored callback. Every branch casts the first argument to the
 * Composer, builds a changed-flags value with updateChangedFlags, and passes the callback (kind 7
 * also the route's items and pick handler it captured, kind 8 the linked-server callback), composer
 * and flags on. Every path returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.changelog.ChangelogScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.AboutScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.CategoryManagementScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.KidsModeManagementScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.KidsModeScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.PlexLinkDialogKt;
import com.ralrizo.mertstreamtv.ui.theme.ProfileScreensKt;
import com.ralrizo.mertstreamtv.ui.theme.RemoteHelpDialogKt;
import com.ralrizo.mertstreamtv.ui.theme.SplashScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class ScreenContentComposable implements Function2 {
   /**
    * Selects the target: 0 About screen, 1 About content, 2 category management, 3 and 4 changelog
    * screen, 5 changelog update pop-up, 6 kids mode management, 7 kids mode, 8 link dialog, 9 profile
    * screen, 10 remote help dialog, 11 and any other value splash screen.
    */
   public final int kind;
   /**
    * The one callback every target receives, whichever branch kind selects: the first parameter,
    * or for kind 7 the one after the items and pick handler.
    */
   public final Function0 content;
   /**
    * The route's further arguments: for kind 7 the kids items (first) and pick handler (second),
    * for kind 8 the linked-server callback (first); null for the other kinds.
    */
   public final Object first;
   public final Object second;

   /**
    * kind is fixed here because invoke reads it on every call, so each recomposition redraws the
    * same screen.
    */
   public ScreenContentComposable(int flags, int kind, Function0 content) {
      this(flags, kind, content, null, null);
   }

   public ScreenContentComposable(int flags, int kind, Function0 content, Object first, Object second) {
      this.kind = kind;
      this.content = content;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer;
      // Kinds 3 and 4 reach the same changelog screen call, and 11 and the default both draw the
      // splash screen, so an unexpected kind still renders the splash screen rather than failing.
      switch(this.kind) {
         case 0:
            composer = (Composer)composerArg;
            ((Number)changedArg).intValue();
            // The constant given to updateChangedFlags follows the target: kinds 0 and 5 to 10
            // pass 7, kinds 1 to 4 and 11 pass 1, so the value must travel with its screen call if
            // cases are moved.
            changedArg = RecomposeScopeImplKt.updateChangedFlags(7);
            AboutScreenKt.AboutScreen(this.content, composer, (int)changedArg);
            break;
         case 1:
            composer = (Composer)composerArg;
            ((Number)changedArg).intValue();
            changedArg = RecomposeScopeImplKt.updateChangedFlags(1);
            AboutScreenKt.AboutContent(this.content, composer, (int)changedArg);
            break;
         case 2:
            composer = (Composer)composerArg;
            ((Number)changedArg).intValue();
            changedArg = RecomposeScopeImplKt.updateChangedFlags(1);
            CategoryManagementScreenKt.CategoryManagementScreen(this.content, composer, (int)changedArg);
            break;
         case 3:
            composer = (Composer)composerArg;
            ((Number)changedArg).intValue();
            changedArg = RecomposeScopeImplKt.updateChangedFlags(1);
            ChangelogScreenKt.ChangelogScreen(this.content, composer, (int)changedArg);
            break;
         case 4:
            composer = (Composer)composerArg;
            ((Number)changedArg).intValue();
            changedArg = RecomposeScopeImplKt.updateChangedFlags(1);
            ChangelogScreenKt.ChangelogScreen(this.content, composer, (int)changedArg);
            break;
         case 5:
            composer = (Composer)composerArg;
            ((Number)changedArg).intValue();
            changedArg = RecomposeScopeImplKt.updateChangedFlags(7);
            // The changelog file holds the screen and its update pop-up; the pop-up is the other
            // one-callback composable there.
            ChangelogScreenKt.ChangelogUpdateDialog(this.content, composer, (int)changedArg);
            break;
         case 6:
            composer = (Composer)composerArg;
            int flags = ((Number)changedArg).intValue();
            flags = RecomposeScopeImplKt.updateChangedFlags(7);
            KidsModeManagementScreenKt.KidsModeManagementScreen(this.content, composer, flags);
            break;
         case 7:
            composer = (Composer)composerArg;
            flags = ((Number)changedArg).intValue();
            flags = RecomposeScopeImplKt.updateChangedFlags(7);
            KidsModeScreenKt.KidsModeScreen((List) this.first, (Function1) this.second, this.content, composer, flags);
            break;
         case 8:
            composer = (Composer)composerArg;
            flags = ((Number)changedArg).intValue();
            flags = RecomposeScopeImplKt.updateChangedFlags(7);
            PlexLinkDialogKt.PlexLinkDialog(this.content, (Function4) this.first, composer, flags);
            break;
         case 9:
            composer = (Composer)composerArg;
            flags = ((Number)changedArg).intValue();
            flags = RecomposeScopeImplKt.updateChangedFlags(7);
            ProfileScreensKt.ProfileManagementScreen(this.content, composer, flags);
            break;
         case 10:
            composer = (Composer)composerArg;
            flags = ((Number)changedArg).intValue();
            flags = RecomposeScopeImplKt.updateChangedFlags(7);
            RemoteHelpDialogKt.RemoteHelpDialog(this.content, composer, flags);
            break;
         case 11:
            composer = (Composer)composerArg;
            int splashFlags = ((Number)changedArg).intValue();
            splashFlags = RecomposeScopeImplKt.updateChangedFlags(1);
            SplashScreenKt.SplashScreen(this.content, composer, splashFlags);
            break;
         default:
            composer = (Composer)composerArg;
            splashFlags = ((Number)changedArg).intValue();
            splashFlags = RecomposeScopeImplKt.updateChangedFlags(1);
            SplashScreenKt.SplashScreen(this.content, composer, splashFlags);
      }

      // Unit.INSTANCE is the result a Kotlin Function2 standing in for a Unit-returning lambda is
      // expected to produce.
      return Unit.INSTANCE;
   }
}
