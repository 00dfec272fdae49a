/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package kr.co.zalrera.weldetia.util

import android.util.Log

object Util {
    private const val TAG = "weldetia"

    fun log(msg: String) {
        Log.d(TAG, msg)
    }
}
