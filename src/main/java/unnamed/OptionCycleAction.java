/*
 * Implements a click action that passes a String to a callback. Kinds 0 to 6 pass the stored text
 * unchanged. Kinds 7 to 10 and the default treat the text as the current choice in a fixed option
 * list and pass the next option, wrapping from the last back to the first. The lists are rebuilt
 * on every call.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OptionCycleAction implements Function0<Unit> {
    public final int kind;
    public final Function1 callback;
    public final String text;

    public OptionCycleAction(int i, String str, Function1 function1) {
        this.kind = i;
        this.callback = function1;
        this.text = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.text);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.text);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(this.text);
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke(this.text);
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke(this.text);
                return Unit.INSTANCE;
            case 5:
                this.callback.invoke(this.text);
                return Unit.INSTANCE;
            case 6:
                this.callback.invoke(this.text);
                return Unit.INSTANCE;
            case 7:
                List list = CollectionsKt.listOf(new String[]{"Beyaz", "Sarı", "Yeşil", "Turkuaz", "Mavi", "Kırmızı"});
                // indexOf gives -1 for text not in the list, so an unknown value yields index 0.
                // For example, "Mavi" at 4 gives 5, "Kırmızı"; "Kırmızı" at 5 gives (5+1)%6 = 0,
                // "Beyaz".
                this.callback.invoke(list.get((list.indexOf(this.text) + 1) % list.size()));
                return Unit.INSTANCE;
            case 8:
                List list2 = CollectionsKt.listOf(new String[]{"Yok", "Siyah (Yarı Saydam)", "Siyah", "Gri"});
                this.callback.invoke(list2.get((list2.indexOf(this.text) + 1) % list2.size()));
                return Unit.INSTANCE;
            case 9:
                List list3 = CollectionsKt.listOf(new String[]{"Çok Küçük", "Küçük", "Orta", "Büyük", "Çok Büyük"});
                this.callback.invoke(list3.get((list3.indexOf(this.text) + 1) % list3.size()));
                return Unit.INSTANCE;
            case 10:
                List list4 = CollectionsKt.listOf(new String[]{"En Alt", "Daha Alt", "Alt", "Orta-Alt", "Orta", "Üst"});
                this.callback.invoke(list4.get((list4.indexOf(this.text) + 1) % list4.size()));
                return Unit.INSTANCE;
            default:
                List list5 = CollectionsKt.listOf(new String[]{"Varsayılan", "Sans", "Serif", "Monospace"});
                Integer numValueOf = Integer.valueOf(list5.indexOf(this.text));
                // Maps a missing text to index 0 before adding one, so unknown text yields "Sans"
                // rather than the first option. "Monospace" at 3 wraps to 0, "Varsayılan".
                if (numValueOf.intValue() < 0) {
                    numValueOf = null;
                }
                this.callback.invoke(list5.get((((numValueOf != null ? numValueOf.intValue() : 0) + 1) % list5.size())));
                return Unit.INSTANCE;
        }
    }
}
