package kr.co.zalrera.weldetia.model

import java.util.Date

/**
 * data model..
 */

data class MediaModel(var media_url: String, var thumbnail_url: String?, var desc: String, var date : Date, var source: String)
