/*
 * Open base class on the YouTube player activity that lets subclasses switch the window's
 * translucent status bar on or off.
 */
package kr.co.zalrera.weldetia

import android.view.WindowManager
import com.google.android.youtube.player.YouTubeBaseActivity

open class BaseActivity : YouTubeBaseActivity() {
    protected fun setStatusBarTranslucent(makeTranslucent: Boolean) {
        if (makeTranslucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }
}
