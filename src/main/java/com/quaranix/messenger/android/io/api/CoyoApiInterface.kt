package com.quaranix.messenger.android.io.api

import com.quaranix.messenger.android.io.model.receive.JwtResponse
import com.quaranix.messenger.android.io.model.send.SendRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The tenant's backend. Calls go to the address the user signed in to, with the session's token
 * (see ApiConfig).
 */
interface CoyoApiInterface {

    @GET("api/users/me/magic-link")
    suspend fun getMagicLinkToken(): Response<JwtResponse>

    @GET("api/analytics/token")
    suspend fun getJWTToken(): Response<JwtResponse>

    @POST("api/analytics/visited")
    suspend fun analyticsEntityVisited(
        @Header("Authorization") jwtToken: String,
        @Body requests: List<SendRequest>
    ): Response<Unit>
}
