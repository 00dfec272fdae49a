/*
 * Checks how VodModel.parse maps a record's nested "d" object onto its fields. Each case flattens
 * the fields into one space-separated string in a fixed order, so a single assertion covers them
 * all.
 */
package co.kr.weldetia.model

import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

class VodModelTest {
    /**
     * like and preview1 are preset so that a missing source field shows whether parse keeps or
     * overwrites them.
     */
    private fun parse(json: String) = VodModel().apply { like = 5; preview1 = "old"; parse(JSONObject(json)) }
        .run { listOf(id, like, plays, sendDate, sendTime, videoUrl, shareUrl, category, title, preview1, preview2) }
        .joinToString(" ")

    @Test
    fun parsesFullRecord() = assertEquals("v1 3 7 d t u s c T p q", parse("""{"id":"v1","d":{"Count":{"like":3,
        "plays":7},"SendDate":"d","SendTime":"t","videoUrl":"u","shareUrl":"s","Category":"c","Title":"T",
        "preview":{"p1":"p","p2":"q"}}}"""))

    @Test
    fun missingCountAndPreviewKeepDefaults() = assertEquals("v2 5 0     c T old ",
        parse("""{"id":"v2","d":{"Category":"c","Title":"T"}}"""))

    @Test(expected = JSONException::class)
    fun missingDThrows() {
        parse("""{"id":"v3"}""")
    }
}
