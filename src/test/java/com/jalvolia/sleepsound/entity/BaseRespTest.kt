/*
 * Round-trips a BaseResp through Java serialization, which needs BaseResp and BaseHeader to be
 * serializable, and checks toString before and after headers are set.
 */
package com.jalvolia.sleepsound.entity

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BaseRespTest {

    @Test
    fun aResponseKeepsItsHeadersThroughSerializationAndPrintsThem() {
        val resp = BaseResp()
        assertEquals("BaseResponse(headers=null)", resp.toString())
        resp.headers = BaseHeader().apply {
            code = 200
            next = "page2"
        }

        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(resp) }
        val copy = ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() } as BaseResp
        assertEquals(200, copy.headers!!.code)
        assertEquals("page2", copy.headers!!.next)
        // results_count was never set, so -1 is its default and it survives the round trip.
        assertEquals(-1, copy.headers!!.results_count)
        // Only the start of the text is compared: the printed headers begin with BaseHeader's full
        // class name.
        assertTrue(copy.toString().startsWith("BaseResponse(headers=" + BaseHeader::class.java.name))
    }
}
