/*
 * Forwards a pooling-container release of the wrapped compose view to that view by calling its d()
 * method.
 */
package unnamed;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.customview.poolingcontainer.PoolingContainerListener;

public final class PoolingContainerViewListener implements PoolingContainerListener {
   public final AbstractComposeView view;

   public PoolingContainerViewListener(AbstractComposeView view) {
      this.view = view;
   }

   @Override
   public final void onRelease() {
      this.view.disposeComposition();
   }
}
