/*
 * Turns a list of media items into an already completed future of MediaItemsWithStartPosition. The
 * future pairs the list with the start index and start position fixed at construction. Used as a
 * Guava AsyncFunction, it never waits on other work.
 */
package unnamed;

import androidx.media3.session.MediaSession;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public final class MediaItemsFutureFunction implements AsyncFunction {
   public final int startIndex;
   public final long startPositionMs;

   public MediaItemsFutureFunction(int startIndex, long startPositionMs) {
      this.startIndex = startIndex;
      this.startPositionMs = startPositionMs;
   }

   @Override
   public final ListenableFuture apply(Object input) {
      List mediaItems = (List)input;
      return Futures.immediateFuture(new MediaSession.MediaItemsWithStartPosition(mediaItems, startIndex, startPositionMs));
   }
}
