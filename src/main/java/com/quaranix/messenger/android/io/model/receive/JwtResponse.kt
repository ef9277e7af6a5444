/*
 * Models a reply that carries a JWT, whose token may be absent.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

@Keep
data class JwtResponse(val token: String?)
