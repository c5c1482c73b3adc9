/*
 * String building shared by the key lambdas: appends a separator and a value to a builder and
 * returns the text built.
 */
package unnamed

object StringBuilderUtils {
    /** Appends separator and then value (null as "null") to builder and returns its text. */
    fun appendAndBuild(builder: StringBuilder, separator: String, value: Any?): String =
        builder.append(separator).append(value).toString()
}
