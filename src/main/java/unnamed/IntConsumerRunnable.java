/*
 * Runnable that hands a fixed int to an IntConsumer when run. Both branches make the same call, so
 * the kind value does not change the outcome.
 */
package unnamed;

import java.util.function.IntConsumer;

public final class IntConsumerRunnable implements Runnable {
   public final IntConsumer consumer;
   public final int value;
   public final int kind;

   /**
    * The int value comes second and the kind third; swapping them would pass the kind to the
    * consumer.
    */
   public IntConsumerRunnable(IntConsumer intConsumer, int i, int i2) {
      this.kind = i2;
      this.consumer = intConsumer;
      this.value = i;
   }

   @Override
   public final void run() {
      int i = this.kind;
      switch (i) {
         default:
            this.consumer.accept(this.value);
            break;
         case 1:
            this.consumer.accept(this.value);
      }
   }
}
