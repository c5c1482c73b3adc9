/*
 * Copies whether the IME insets type is among the currently controllable insets into a shared
 * AtomicBoolean, so other code can read the latest state without locking.
 */
package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeVisibilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {
   public final AtomicBoolean imeVisible;

   public ImeVisibilityListener(AtomicBoolean imeVisible) {
      this.imeVisible = imeVisible;
   }

   @Override
   public final void onControllableInsetsChanged(WindowInsetsController controller, int typeMask) {
      // 8 is the IME insets type bit
      this.imeVisible.set((typeMask & 8) != 0);
   }
}
