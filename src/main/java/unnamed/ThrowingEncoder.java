/*
 * A fallback encoder that never encodes: for every kind, a throws EncodingException naming the
 * canonical class of the object it was given.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class ThrowingEncoder implements ObjectEncoder {
    public final int kind;

    public ThrowingEncoder(int i) {
        this.kind = i;
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void a(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ThrowingEncoder throwingEncoder = JsonDataEncoderBuilder.e;
                // A null object throws NullPointerException instead. A class with no canonical
                // name, such as an anonymous class, puts null into the message.
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            default:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
