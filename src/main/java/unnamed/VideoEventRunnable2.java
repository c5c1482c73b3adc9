/*
 * Runnable that delivers a stored payload and time to the listener of a media3 video renderer
 * event dispatcher whenever run is called.
 */
package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class VideoEventRunnable2 implements Runnable {

	 public final VideoRendererEventListener.EventDispatcher dispatcher;
	 public final Object payload;
	 /**
	  * Passed to the listener as the first argument, ahead of the payload.
	  */
	 public final long timeMs;

	public VideoEventRunnable2(VideoRendererEventListener.EventDispatcher dispatcher, Object payload,
							   long timeMs) {
		this.dispatcher = dispatcher;
		this.payload = payload;
		this.timeMs = timeMs;
	 }

	 @Override
	 public final void run() {
		// The listener is read from the dispatcher when run executes, not when the runnable is
		// built.
		VideoRendererEventListener listener = this.dispatcher.b;
		 String s = Util.a;
		listener.t(timeMs, payload);
	 }

}
