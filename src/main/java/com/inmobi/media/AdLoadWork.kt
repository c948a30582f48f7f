/*
 * A suspend function object that runs one ad load in a coroutine. It builds a request from the
 * byte array b and state held in c, runs it, and passes the resulting AdResponse to c. Each kind
 * of failure is routed to a different c.b call.
 */
package com.inmobi.media

import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.ads.network.common.model.AdResponse
import kotlinx.coroutines.CoroutineScope

class l1(
    val b: ByteArray,
    val c: n1,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val request: T0 = a(b, c.l.a, c.i)
        try {
            val response = request.a { x: X -> n1.a(c, x) } as AdResponse
            val listener = c.i
            if (listener != null) {
                val params = c.l
                e0.a(params.e, params.f, response, listener)
            }
            c.a(response)
        } catch (error: Z) {
            // For a Z failure, a wk cause's value is reported first, and then the error's own
            // value with flag true.
            val cause = error.b
            if (cause is wk) {
                c.b(cause.a)
            }
            c.b(error.a, true, 0.toShort())
        } catch (e: Throwable) {
            // Any other throwable is logged, passed to Ba, and reported as error code 2363 plus an
            // INTERNAL_ERROR status.
            c.i?.a("n1", "doAdLoadWork: $e")
            Ba.a(j3(e))
            c.b(hashMapOf("errorCode" to 2363.toShort()))
            c.b(InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.INTERNAL_ERROR), 0.toShort())
        }
    }
}
