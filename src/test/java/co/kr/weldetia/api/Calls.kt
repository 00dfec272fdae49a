package co.kr.weldetia.api

import android.os.Looper
import com.android.volley.Response
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import vodserver.VodServer

/** Starts the server stand-in once and points Api at it. */
val host: String by lazy { VodServer.start().also { System.setProperty("api.host", it) } }

/** Runs the main looper, where Volley replies, until done or for 10 s. */
fun idleUntil(done: () -> Boolean) {
    for (i in 1..400) if (!done()) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() }
}

/** A call's reply, or null when its errorListener got an error. */
fun call(request: (Response.Listener<JSONObject>, Response.ErrorListener) -> Unit): JSONObject? {
    host
    var result: Any? = null
    request({ result = it }, { result = it })
    idleUntil { result != null }
    return (result ?: error("no reply")) as? JSONObject
}
