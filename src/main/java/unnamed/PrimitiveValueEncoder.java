/*
 * Writes a single value into a Firebase ValueEncoderContext. The value is treated as a String when
 * k is 0 and as a Boolean for any other k.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

/** Encodes a String or a Boolean as a plain value. */
public final class PrimitiveValueEncoder implements ValueEncoder {
    public final int k;

    /**
     * The kind is fixed at construction, so one instance handles only one of the two value types.
     */
    public PrimitiveValueEncoder(int kind) {
        this.k = kind;
    }

    @Override
    public final void encode(Object data, Object ctx) throws IOException {
        // If the data does not match the type chosen by k, the cast throws ClassCastException
        // before anything is added to the context.
        switch (k) {
            case 0 -> {
                String s = (String) data;
                ValueEncoderContext c = (ValueEncoderContext) ctx;
                c.add(s);
            }
            default -> {
                Boolean value = (Boolean) data;
                ValueEncoderContext c = (ValueEncoderContext) ctx;
                c.add(value);
            }
        }
    }
}
