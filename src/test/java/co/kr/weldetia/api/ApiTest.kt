/*
 * Exercises Api against the in-memory VodServer under Robolectric. Each helper wraps one Api call
 * in call(), which gives the JSON reply, or null when the error listener fired, so assertNull
 * checks that the server refused a request. The user tests rely on server state that carries over
 * between calls within a test, such as registered emails and the logged-in user.
 */
package co.kr.weldetia.api

import co.kr.weldetia.model.VodModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApiTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun createUser(email: String) = call { ok, err -> Api.createUser(context, email, "pw", ok, err) }
    private fun login(user: String, pw: String) = call { ok, err -> Api.login(context, user, pw, ok, err) }
    private fun logout() = call { ok, err -> Api.logout(context, ok, err) }
    /**
     * A null reply fails here with a NullPointerException rather than with an assertion message.
     */
    private fun vod(reply: JSONObject?) = VodModel().apply { parse(reply!!) }
    /**
     * Keeps only the titles, in the order of the reply's vods array.
     */
    private fun titles(category: String?, keyword: String?) = call { ok, err -> Api.getVods(context, category, keyword, ok, err) }!!
        .getJSONArray("vods").let { a -> List(a.length()) { vod(a.getJSONObject(it)).title } }

    @Test
    fun createUserRefusesAUsedEmail() {
        assertEquals("new@x", createUser("new@x")!!.get("email"))
        // The server remembers the email from the first call, so the second call is refused.
        assertNull(createUser("new@x"))
    }

    @Test
    fun loginNeedsThePassword() {
        createUser("in@x")
        assertNull(login("in@x", "bad"))
        assertEquals("in@x", login("in@x", "pw")!!.get("user"))
    }

    @Test
    fun logoutEndsTheSession() {
        createUser("out@x")
        login("out@x", "pw")
        assertEquals("out@x", logout()!!.get("user"))
        // The first logout clears the session, so a second one is refused.
        assertNull(logout())
    }

    @Test
    fun getVodsFiltersByCategoryAndKeyword() {
        assertEquals(listOf("Winter Sea", "Night Train"), titles("drama", null))
        assertEquals(listOf("Sea Songs"), titles(null, "Sea S"))
    }

    @Test
    fun playMakesTheMissingCount() = assertEquals(1, vod(call { ok, err -> Api.play(context, "v3", ok, err) }).plays)

    @Test
    fun likeCountsAndRefusesAnUnknownId() {
        assertEquals(3, vod(call { ok, err -> Api.like(context, "v1", ok, err) }).like)
        // No record has the id v9, so the server refuses the call and it yields null.
        assertNull(call { ok, err -> Api.like(context, "v9", ok, err) })
    }
}
