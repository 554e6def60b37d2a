/*
 * Serializable response header; numbers start at -1 and strings at null until filled in.
 */
package com.jalvolia.sleepsound.entity

import java.io.Serializable

class BaseHeader: Serializable {
    var code = -1
    var next: String? = null
    var results_count = -1
    var error_message: String? = null
    var warnings: String? = null
    var status: String? = null
}
