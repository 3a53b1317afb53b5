/*
 * Reads pagination URLs from an OkHttp response's headers into first, last, next and prev. A Link
 * header is split into comma-separated entries of the form <url>; rel=value, and each bracketed
 * URL is stored under the field its rel names. Without a Link header, only next and last are
 * filled, from X-Next and X-Last. more() then tells callers whether another page can be requested.
 */
package com.ixlerix.ixlerix.data.api

import okhttp3.Response

class PageLinks(response: Response? = null) {

    companion object {

        private const val DELIM_LINKS = ","
        private const val DELIM_LINK_PARAM = ";"

        private const val HEADER_LINK = "Link"
        private const val HEADER_NEXT = "X-Next"
        private const val HEADER_LAST = "X-Last"

        private const val META_FIRST = "first"
        private const val META_LAST = "last"
        private const val META_NEXT = "next"
        private const val META_PREV = "previous"
        private const val META_REL = "rel"
    }

    var first: String? = null
        private set

    var last: String? = null
        private set

    var next: String? = null
        private set

    var prev: String? = null
        private set

    init {
        response?.headers?.let { headers ->
            headers[HEADER_LINK]?.let { links ->
                for (link in links.split(DELIM_LINKS.toRegex()).dropLastWhile { it.isEmpty() }) {
                    val segments = link.split(DELIM_LINK_PARAM.toRegex()).dropLastWhile { it.isEmpty() }
                    if (segments.size < 2) {
                        continue
                    }

                    var linkPart = segments[0].trim { it <= ' ' }
                    if (!linkPart.startsWith("<") || !linkPart.endsWith(">")) {
                        continue
                    }

                    // Drops the angle brackets, so "<a>" becomes "a".
                    linkPart = linkPart.substring(1, linkPart.length - 1)

                    for (i in 1..segments.size - 1) {
                        // A parameter like rel="next" splits into rel and "next"; parameters not
                        // named rel are skipped.
                        val rel = segments[i].trim { it <= ' ' }.split("=".toRegex()).dropLastWhile { it.isEmpty() }
                        if (rel.size < 2 || META_REL != rel[0]) {
                            continue
                        }

                        var relValue = rel[1]
                        // Quotes are optional, so rel=next and rel="next" both match.
                        if (relValue.startsWith("\"") && relValue.endsWith("\"")) {
                            relValue = relValue.substring(1, relValue.length - 1)
                        }

                        // Unrecognised rel values are ignored, and a repeated rel keeps the last
                        // URL seen.
                        when (relValue) {
                            META_NEXT -> next = linkPart
                            META_PREV -> prev = linkPart
                            META_LAST -> last = linkPart
                            META_FIRST -> first = linkPart
                        }
                    }
                }
            } ?: run {
                // Reached only when there is no Link header; absent headers leave these fields
                // null.
                next = headers[HEADER_NEXT]
                last = headers[HEADER_LAST]
            }
        }
    }

    fun more(): Boolean {
        return next != null
    }
}
