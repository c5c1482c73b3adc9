/*
 * Maps an index to a string from a JSONArray: mode 0 reads the element itself, and other modes
 * read its "tag" field.
 */
package unnamed

import org.json.JSONArray

class JsonStringExtractor(
    val jsonArray: JSONArray,
    val mode: Int
) : Function1<Int, String> {

    override fun invoke(index: Int): String {
        return when (mode) {
            0 -> {
                jsonArray.optString(index)
            }
            else -> {
                // getJSONObject throws JSONException for a non-object element.
                jsonArray.getJSONObject(index).optString("tag")
            }
        }
    }
}
