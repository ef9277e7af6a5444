/*
 * Builds the NewsLikesPresenter inside a NewsFragment scope. It resolves the session, settings,
 * config, the "ApiDispatcher" context, the NewsLikesRepository bound under the
 * "NewsLikesInteractor" qualifier and a mapper. It also reads five launch values from the
 * fragment's arguments bundle.
 */
package app.di.modules

import app.data.local.settings.ChatSettings
import app.data.local.settings.UserSession
import app.analytics.send.NewsLikesMapper
import app.analytics.send.NewsLikesRepository
import app.service.config.ApiConfig
import app.ui.news.NewsFragment
import app.ui.news.NewsLikesPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext

object NewsLikesPresenterFactory : Function2<Scope, DefinitionParameters, NewsLikesPresenter> {
    override fun invoke(scope: Scope, params: DefinitionParameters): NewsLikesPresenter {
        // Fragment values fall back when the bundle or a key is missing: loadPerApp becomes false
        // and each string becomes "". For example, a bundle without "appId" passes "" as the app
        // id. Arguments are positional, so their order must match the NewsLikesPresenter
        // constructor.
        return NewsLikesPresenter(
            scope.get<UserSession>(UserSession::class, null, null),
            scope.get<ChatSettings>(ChatSettings::class, null, null),
            scope.get<ApiConfig>(ApiConfig::class, null, null),
            scope.get<CoroutineContext>(CoroutineContext::class, named("ApiDispatcher"), null),
            scope.get<NewsLikesRepository>(NewsLikesRepository::class, named("NewsLikesInteractor"), null),
            scope.get<NewsFragment>(NewsFragment::class, null, null).arguments?.getBoolean("loadPerApp") ?: false,
            scope.get<NewsFragment>(NewsFragment::class, null, null).arguments?.getString("senderId") ?: "",
            scope.get<NewsFragment>(NewsFragment::class, null, null).arguments?.getString("appId") ?: "",
            scope.get<NewsFragment>(NewsFragment::class, null, null).arguments?.getString("senderName") ?: "",
            scope.get<NewsFragment>(NewsFragment::class, null, null).arguments?.getString("senderAvatar") ?: "",
            scope.get<NewsLikesMapper>(NewsLikesMapper::class, null, null)
        )
    }
}
