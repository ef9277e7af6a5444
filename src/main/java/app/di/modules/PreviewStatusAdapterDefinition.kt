/*
 * Supplies a Moshi JsonAdapter for WebSocketPreviewStatusResponse, taken from the Moshi instance
 * resolved from the scope. The JSON mapping therefore depends on the adapters registered with that
 * Moshi instance.
 */
package app.di.modules

import com.quaranix.messenger.android.io.model.receive.WebSocketPreviewStatusResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PreviewStatusAdapterDefinition :
    Function2<Scope, DefinitionParameters, JsonAdapter<WebSocketPreviewStatusResponse>> {
    override fun invoke(scope: Scope, params: DefinitionParameters): JsonAdapter<WebSocketPreviewStatusResponse> {
        val moshi = scope.get<Moshi>(Moshi::class, null, null)
        return moshi.adapter(WebSocketPreviewStatusResponse::class.java)
    }
}
