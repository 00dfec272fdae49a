// Stand-in for the YouTube Android Player API's YouTubeBaseActivity, which no registry serves.
package com.google.android.youtube.player

import android.app.Activity

open class YouTubeBaseActivity : Activity()
