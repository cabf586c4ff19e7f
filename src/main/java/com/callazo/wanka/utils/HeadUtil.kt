package com.callazo.wanka.utils

/**
 * Values sent as request headers: the id and start time of this app run, and the page and time
 * of the last screen opened.
 */
object HeadUtil {
    /** New for each process start. */
    var uuid: String = ""
    /** Start time of the process, in ms. */
    var launchTime: String = ""

    private var page: String = ""
    private var time: String = ""

    fun setPageName(pageName: String) {
        page = pageName
    }

    fun getPageName(): String = page

    fun setTimestamp(timestamp: String) {
        time = timestamp
    }

    fun getTimestamp(): String = time
}
