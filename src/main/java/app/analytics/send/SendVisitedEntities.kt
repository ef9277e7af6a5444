/*
 * Uploads stored analytics events for visited entities, then removes them from the local DAO. All
 * stored rows are read, mapped to send requests and filtered. The requests are then posted through
 * two nested executeApiCall steps: one fetches a JWT, and the other posts the requests using that
 * token.
 */
package app.analytics.send

import com.quaranix.messenger.android.mapper.analytics.toSendRequests
import com.quaranix.messenger.android.repository.AnalyticsEventRepository

class SendVisitedEntities(
    private val repository: AnalyticsEventRepository
) {

    suspend fun send() {
        // Only requests whose entity type is tracked as a visit are sent
        val sendRequests = repository.analyticsEventDao
            .getAll()
            .toSendRequests()
            .filter {
                AnalyticsEventRepository.VISITED_ENTITY_TYPES.contains(
                    it.payload.entityType
                )
            }

        repository.executeApiCall(
            fetch = {
                repository.api.getJWTToken()
            },
            authorized = { jwtResponse ->
                val jwtToken = jwtResponse.body()?.token.orEmpty()

                repository.executeApiCall(
                    fetch = {
                        repository.api.analyticsEntityVisited(jwtToken, sendRequests)
                    },
                    authorized = { response ->
                        repository.analyticsEventDao.deleteByEntityIds(
                            sendRequests.map { it.payload.entityId }
                        )
                        response.body()
                    }
                )
                jwtResponse.body()
            }
        )
    }

}
