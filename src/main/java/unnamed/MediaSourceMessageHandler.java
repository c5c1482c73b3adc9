/*
 * Handler callback for a concatenating media source. A message whose what is 1 clears the source's
 * u flag and calls its static m0, and any other message is reported as handled by returning true.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.media3.exoplayer.source.ConcatenatingMediaSource2;

public final class MediaSourceMessageHandler implements Handler.Callback {
   public final ConcatenatingMediaSource2 mediaSource;

   public MediaSourceMessageHandler(ConcatenatingMediaSource2 mediaSource) {
      this.mediaSource = mediaSource;
   }

   @Override
   public final boolean handleMessage(Message message) {
      if (message.what == 1) {
         this.mediaSource.u = false;
         ConcatenatingMediaSource2.m0();
         throw null;
      } else {
         return true;
      }
   }
}
