/*
 * Open serializable response base holding only an optional header.
 */
package com.jalvolia.sleepsound.entity

import java.io.Serializable

open class BaseResp: Serializable {

    var headers: BaseHeader? = null

    override fun toString(): String {
        return "BaseResponse(headers=$headers)"
    }

}
