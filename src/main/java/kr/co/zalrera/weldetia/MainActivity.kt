/*
 * Shows every VOD title in a plain TextView under a translucent status bar: the activity asks
 * Api.getVods with no category or keyword filter, then parses each reply entry into a VodModel and
 * logs any request error.
 */
package kr.co.zalrera.weldetia

import android.os.Bundle
import android.widget.TextView
import co.kr.weldetia.api.Api
import co.kr.weldetia.model.VodModel
import com.android.volley.Response
import kr.co.zalrera.weldetia.util.Util

class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarTranslucent(true)
        val titles = TextView(this)
        setContentView(titles)
        Api.getVods(this, null, null, Response.Listener {
            val vods = it.getJSONArray("vods")
            // Each entry becomes a VodModel only to read its title, and the titles are joined one
            // per line in the order of the reply.
            titles.text = List(vods.length()) { i -> VodModel().apply { parse(vods.getJSONObject(i)) }.title }.joinToString("\n")
        }, Response.ErrorListener { Util.log(it.toString()) })
    }
}
