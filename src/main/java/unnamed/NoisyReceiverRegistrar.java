/*
 * Registers or unregisters the manager's broadcast receiver for the audio-becoming-noisy intent,
 * packaged as a Runnable so the work can be posted elsewhere. Kind 0 registers, and every other
 * value unregisters, both through the manager's own context and receiver.
 */
package unnamed;

import android.content.IntentFilter;

import androidx.media3.common.audio.AudioBecomingNoisyManager;

public final class NoisyReceiverRegistrar implements Runnable {
   public final int kind;
   public final AudioBecomingNoisyManager manager;

   public NoisyReceiverRegistrar(AudioBecomingNoisyManager manager, int kind) {
      this.kind = kind;
      this.manager = manager;
   }

   @Override
   public final void run() {
      switch(this.kind) {
         case 0:
            AudioBecomingNoisyManager noisyManager = this.manager;
            noisyManager.context.registerReceiver(noisyManager.receiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
            break;
         default:
            noisyManager = this.manager;
            noisyManager.context.unregisterReceiver(noisyManager.receiver);
      }

   }
}
