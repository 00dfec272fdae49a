// Stand-in for the VOD service's API server, which can't be had here: on loopback, all in memory.
package vodserver

import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress

object VodServer {
    private val users = HashMap<String, String>()
    private var loggedIn: String? = null
    private val vods = JSONArray(File("stubs/vodserver/vods.json").readText()).let { a -> List(a.length()) { a.getJSONObject(it) } }

    fun start(): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val path = ex.requestURI.path.split("/") + null
            val body = JSONObject(ex.requestBody.readBytes().decodeToString().ifBlank { "{}" })
            val reply = handle(ex.requestMethod + " " + path[1], path[2], ex.requestURI.query?.substringAfter("keyword=") ?: "", body)
            val bytes = (reply ?: JSONObject()).toString().toByteArray()
            ex.sendResponseHeaders(if (reply == null) 400 else 200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        return "http://127.0.0.1:" + server.address.port
    }

    private fun handle(call: String, arg: String?, keyword: String, body: JSONObject): JSONObject? {
        val auth = body.optJSONObject("auth") ?: JSONObject()
        val email = auth.optString("email")
        val user = body.optString("user")
        val vod = vods.firstOrNull { it.optString("id") == arg }
        val counter = mapOf("POST play" to "plays", "POST like" to "like")[call]
        return when {
            call == "POST user" && email.isNotEmpty() && email !in users -> {
                users[email] = auth.optString("pw")
                JSONObject().put("email", email)
            }
            call == "POST login" && users[user] == body.optString("pw") -> {
                loggedIn = user
                JSONObject().put("user", user)
            }
            call == "POST logout" && loggedIn != null -> JSONObject().put("user", loggedIn).also { loggedIn = null }
            call == "GET vods" -> JSONObject().put("vods", JSONArray(vods.filter {
                val d = it.getJSONObject("d")
                (arg == null || d.optString("Category") == arg) && d.optString("Title").contains(keyword)
            }))
            vod != null && counter != null -> vod.also {
                val d = it.getJSONObject("d")
                val count = d.optJSONObject("Count") ?: JSONObject().also { c -> d.put("Count", c) }
                count.put(counter, count.optInt(counter) + 1)
            }
            else -> null
        }
    }
}
