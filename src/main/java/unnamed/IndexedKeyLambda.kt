package unnamed

/** Item key of an indexed lazy list: the mode followed by the item's position. */
class IndexedKeyLambda(private val mode: Int) : (Int, Any?) -> Any {
    override fun invoke(index: Int, item: Any?): Any = "$mode:$index"
}
