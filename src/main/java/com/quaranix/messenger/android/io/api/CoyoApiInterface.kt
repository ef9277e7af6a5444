/*
 * Declares the backend endpoints for Retrofit, which builds the calls from these annotations. Most
 * methods are suspend functions that return the raw Response, so callers check isSuccessful and a
 * possibly null body themselves. changePassword returns an RxJava Single. searchColleagues and
 * saveGroupChannel return a Call that the caller must enqueue or execute. Paths have no leading
 * slash, so they resolve under the base URL's path.
 */
package com.quaranix.messenger.android.io.api

import com.quaranix.messenger.android.io.model.receive.AuthProvider
import com.quaranix.messenger.android.io.model.receive.Channel
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.FeaturesResponse
import com.quaranix.messenger.android.io.model.receive.HomeResponse
import com.quaranix.messenger.android.io.model.receive.JwtResponse
import com.quaranix.messenger.android.io.model.receive.LandingPage
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.ReportResponse
import app.data.entity.FileDetailsResponse
import app.data.entity.SenderItem
import app.data.entity.WidgetEntity
import app.data.entity.WidgetLink
import app.timeline.TimelinePost
import com.quaranix.messenger.android.io.model.receive.LoginResponse
import com.quaranix.messenger.android.io.model.receive.NotificationsResponse
import com.quaranix.messenger.android.io.model.receive.SessionResponse
import com.quaranix.messenger.android.io.model.receive.User
import com.quaranix.messenger.android.io.model.send.ChangePasswordRequest
import com.quaranix.messenger.android.io.model.send.GroupChannelRequest
import com.quaranix.messenger.android.io.model.send.LoginRequest
import com.quaranix.messenger.android.io.model.send.SendRequest
import io.reactivex.Single
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The tenant's backend. Calls go to the address the user signed in to, with the session's token
 * (see ApiConfig).
 */
interface CoyoApiInterface {

    @GET("api/auth/providers")
    suspend fun getAuthProviders(): Response<List<AuthProvider>>

    @POST("api/auth/login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    @PUT("api/users/me/password")
    fun changePassword(@Body request: ChangePasswordRequest): Single<Response<Unit>>

    @GET("api/users/me/session")
    suspend fun getSession(): Response<SessionResponse>

    @GET("api/features")
    suspend fun getFeatures(): Response<FeaturesResponse>

    @GET("api/home")
    suspend fun getHome(): Response<HomeResponse>

    @GET("api/notifications/unseen")
    suspend fun getNotifications(): Response<NotificationsResponse>

    @POST("api/users/me/terms")
    suspend fun acceptTerms(): Response<Unit>

    @GET("api/users/{id}")
    suspend fun getUser(@Path("id") userId: String): Response<User>

    @GET("api/users/{id}/channels")
    suspend fun getChannels(@Path("id") userId: String): Response<List<Channel>>

    @GET("api/colleagues")
    suspend fun getColleagues(): Response<List<User>>

    @GET("api/colleagues")
    fun searchColleagues(@Query("query") token: String): Call<List<User>>

    @POST("api/channels")
    fun saveGroupChannel(@Body request: GroupChannelRequest): Call<ChannelResponse>

    @POST("api/colleagues/seen")
    suspend fun markColleaguesSeen(): Response<Unit>

    @GET("api/timeline")
    suspend fun getTimeline(@Query("type") timelineType: String, @Query("senderId") senderId: String): Response<List<TimelinePost>>

    @GET("api/timeline/items/{id}")
    suspend fun getTimelineItem(@Path("id") id: String): Response<TimelinePost>

    @POST("api/timeline/items/{id}/like")
    suspend fun likeTimelineItem(@Path("id") id: String, @Query("liked") liked: Boolean): Response<LikeCountResponse>

    @POST("api/timeline/items/{id}/report")
    suspend fun reportTimelineItem(@Path("id") id: String): Response<ReportResponse>

    @GET("api/users/me/magic-link")
    suspend fun getMagicLinkToken(): Response<JwtResponse>

    @GET("api/analytics/token")
    suspend fun getJWTToken(): Response<JwtResponse>

    @POST("api/analytics/visited")
    suspend fun analyticsEntityVisited(
        @Header("Authorization") jwtToken: String,
        @Body requests: List<SendRequest>
    ): Response<Unit>

    @GET("api/landing-page")
    suspend fun getLandingPage(): Response<LandingPage>

    @GET("api/pages/{id}/widgets")
    suspend fun getWidgets(@Path("id") pageId: String): Response<List<WidgetEntity>>

    @GET("api/widgets/{id}/content")
    suspend fun getWidgetContent(@Path("id") widgetId: String): Response<List<WidgetLink>>

    @GET("api/files/{id}")
    suspend fun getFileDetails(@Path("id") fileId: String, @Query("name") fileName: String?): Response<FileDetailsResponse>

    @GET("api/files/{id}/sender")
    suspend fun getSenderItem(@Path("id") fileId: String): Response<SenderItem>
}
