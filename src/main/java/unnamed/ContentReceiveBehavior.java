/*
 * Receive-content behaviour that consumes nothing: the payload is handed back unchanged, so none
 * of the incoming content is treated as handled by this view.
 */
package unnamed;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class ContentReceiveBehavior implements OnReceiveContentViewBehavior {
   @Override
   public final ContentInfoCompat onReceiveContent(ContentInfoCompat payload) {
      // Reading the field makes sure ViewCompat is initialized.
      WeakHashMap viewMap = ViewCompat.a;
      return payload;
   }
}
