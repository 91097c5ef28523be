/*
 * Implements PO for one user-agent string fixed at construction; intercept passes it, with the
 * "user-agent" name, through calls on the chain's object and returns chain.a's result.
 */
package pelvarix

import unnamed.PO
import unnamed.Xl0

class UserAgentInterceptor(private val userAgent: String) : PO {

    override fun intercept(chain: PO.a): Xl0 {
        val requestWithUserAgent = chain.b()
            .i()
            .j("user-agent")
            .a("user-agent", userAgent)
            .b()

        return chain.a(requestWithUserAgent)

    }
}
