/*
 * Fills a mutable VOD record from one JSON object: id comes from the top level and all other
 * fields from the nested "d" object.
 */
package co.kr.weldetia.model

import org.json.JSONObject

/**
 * VOD 모델
 */

class VodModel() {

    var id : String = ""
    var like : Int = 0
    var plays : Int = 0
    var sendDate: String = ""
    var sendTime: String = ""
    var videoUrl: String = ""
    var category: String = ""
    var title: String = ""
    var preview1: String = ""
    var preview2: String = ""
    var shareUrl: String = ""

    fun parse(obj: JSONObject) {
        id = obj.optString("id")
        // getJSONObject throws when "d" is absent, so parse fails with only id already set.
        val d = obj.getJSONObject("d")
        try {
            // A missing "Count" object throws here and is swallowed, so like and plays keep their
            // previous values.
            like = d.getJSONObject("Count").optInt("like")
            plays = d.getJSONObject("Count").optInt("plays")
        } catch (e : java.lang.Exception) {}
        sendDate = d.optString("SendDate")
        sendTime = d.optString("SendTime")
        videoUrl = d.optString("videoUrl")
        shareUrl = d.optString("shareUrl")
        category = d.optString("Category")
        title = d.optString("Title")

        try {
            // A missing "preview" gives null, and the call on it throws and is caught, leaving
            // both previews unchanged.
            preview1 = d.optJSONObject("preview").optString("p1")
            preview2 = d.optJSONObject("preview").optString("p2")
        } catch (e: java.lang.Exception) {}


    }

}
