/*
 * Abstract base for Handler.Callback implementations that adds no members of its own.
 */
package unnamed;

import android.os.Handler;

public abstract class BaseHandlerCallback implements Handler.Callback {
}
