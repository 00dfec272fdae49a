/*
 * Starts MainActivity under Robolectric and checks both the titles it loads from the VodServer and
 * the translucent status bar flag.
 */
package kr.co.zalrera.weldetia

import android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
import android.widget.TextView
import co.kr.weldetia.api.host
import co.kr.weldetia.api.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun showsTheTitlesUnderATranslucentStatusBar() {
        // Reading host starts the server and sets api.host before the activity sends its request.
        host
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = shadowOf(activity).contentView as TextView
        // The reply arrives on the main looper, so the test idles until the TextView is filled.
        idleUntil { screen.text.isNotEmpty() }
        println(screen.text)
        assertEquals("Winter Sea\nSea Songs\nNight Train", screen.text.toString())
        // Masking keeps other window flags from affecting the check.
        assertEquals(FLAG_TRANSLUCENT_STATUS, activity.window.attributes.flags and FLAG_TRANSLUCENT_STATUS)
    }
}
