/*
 * An action built from a variant number alone (the browsing grid's retry button takes variant 2).
 * It captures no state, so it has nothing to act on.
 */
package unnamed

class SimpleAction(val variant: Int) : () -> Unit {
    override fun invoke() {
    }
}
