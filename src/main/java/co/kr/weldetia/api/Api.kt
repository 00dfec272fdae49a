/*
 * Sends the app's account and video calls to one HTTP server as Volley JSON requests, and each
 * result comes back only through the caller's listener or errorListener. Every public method
 * follows the same path: get the shared queue, build a JsonObjectRequest on API_URL_BASE, apply
 * the single-retry policy, pass the URL to Util.log, then enqueue. The queue is created on the
 * first call and reused after that, so the Context passed on later calls is ignored.
 */
package co.kr.weldetia.api

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley

import android.content.Context

import kr.co.zalrera.weldetia.util.Util

import org.json.JSONException
import org.json.JSONObject

object Api {
    private var HOST = System.getProperty("api.host", "http://203.0.113.10:8081")
    /**
     * Computed once when the object initializes, so changing the api.host property or HOST
     * afterwards does not change the request URLs.
     */
    private var API_URL_BASE = HOST + "/"
    /**
     * Milliseconds. With one retry and the default backoff multiplier of 1, the retry's timeout
     * becomes 15000 + 15000 × 1 = 30000 ms, so an unanswered call can take about 45 s before
     * errorListener runs.
     */
    private var TIMEOUT = 15000
    private var queue: RequestQueue? = null

    private fun queue(context: Context) = queue ?: Volley.newRequestQueue(context).also { queue = it }

    /**
     * 신규 계정생성
     * @param context
     * @param email
     * @param pw
     * @param listener
     * @param errorListener
     */
    fun createUser(context: Context, email: String, pw: String, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) {
        val q = queue(context)
        // The body is {"auth":{"email":…,"pw":…}}. If a put throws, the exception is only printed
        // and the request still goes out with whatever was added.
        var json = JSONObject()
        var auth = JSONObject()
        try {
            auth.put("email", email)
            auth.put("pw", pw)
            json.put("auth", auth)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val req = JsonObjectRequest(Request.Method.POST, API_URL_BASE + "user", json, listener, errorListener)
        req.setRetryPolicy(DefaultRetryPolicy(TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        Util.log(req.url)
        q.add(req)
    }

    /**
     * 로그인
     * @param context
     * @param user
     * @param pw
     * @param listener
     * @param errorListener
     */
    fun login(context: Context, user: String, pw: String, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) {
        val q = queue(context)
        var json = JSONObject()
        // Unlike createUser, the body here is flat. rememberme is sent as the string "true" rather
        // than a boolean, and strategy is always "local".
        try {
            json.put("user", user)
            json.put("pw", pw)
            json.put("rememberme", "true")
            json.put("strategy", "local")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val req = JsonObjectRequest(Request.Method.POST, API_URL_BASE + "login", json, listener, errorListener)
        req.setRetryPolicy(DefaultRetryPolicy(TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        Util.log(req.url)
        q.add(req)
    }

    /**
     * 로그아웃 요청
     * @param context
     * @param listener
     * @param errorListener
     */
    fun logout(context: Context, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) {
        val q = queue(context)
        // A null body means this POST carries no JSON payload, and the server's JSON reply still
        // reaches listener.
        val req = JsonObjectRequest(Request.Method.POST, API_URL_BASE + "logout", null, listener, errorListener)
        req.setRetryPolicy(DefaultRetryPolicy(TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        Util.log(req.url)
        q.add(req)
    }

    /**
     * 동영상 리스트
     * @param context
     * @param category
     * @param keyword
     * @param listener
     * @param errorListener
     */
    fun getVods(context: Context, category: String?, keyword: String?, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) {
        val q = queue(context)
        // The full base URL is stored as an encoded path on a builder with no scheme, so toString
        // returns it unchanged. category is appended without escaping, while keyword is
        // percent-encoded. For example, category "music" and keyword "a b" give
        // …/vods/music?keyword=a%20b.
        var builder = android.net.Uri.Builder().encodedPath(API_URL_BASE + "vods")
        if (category != null) builder.appendEncodedPath(category)
        if (keyword != null) builder.appendQueryParameter("keyword", keyword)
        val url = builder.build().toString()
        val req = JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener)
        req.setRetryPolicy(DefaultRetryPolicy(TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        Util.log(req.url)
        q.add(req)
    }

    /**
     * 방문한 동영상
     * @param context
     * @param id
     * @param listener
     * @param errorListener
     */
    fun play(context: Context, id: String, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) {
        val q = queue(context)
        // id is joined into the path as it is, so a / or ? inside it changes the URL that is
        // requested.
        val req = JsonObjectRequest(Request.Method.POST, API_URL_BASE + "play/" + id, null, listener, errorListener)
        req.setRetryPolicy(DefaultRetryPolicy(TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        Util.log(req.url)
        q.add(req)
    }

    /**
     * 좋아요 요청
     */
    fun like(context: Context, id: String, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) {
        val q = queue(context)
        // Same shape as play: a POST with no body to like/ followed by id.
        val req = JsonObjectRequest(Request.Method.POST, API_URL_BASE + "like/" + id, null, listener, errorListener)
        req.setRetryPolicy(DefaultRetryPolicy(TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        Util.log(req.url)
        q.add(req)
    }

}
