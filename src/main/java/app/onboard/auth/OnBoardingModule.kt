/*
 * Registers the onboarding Koin definitions: a view model, a new ProviderFactory for each request,
 * a loading dialog kept per OnBoardingActivity scope, and one app-wide TranslationsRepository.
 */
package app.onboard.auth

import app.data.TranslationsRepository
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object OnBoardingModule {
    val onBoardingModule = module {
        viewModel(definition = SignInViewModelDefinition)

        factory(definition = ProviderFactoryDefinition)

        scope<OnBoardingActivity> {
            // Resolving the dialog needs a scope tied to the activity, since its definition
            // fetches the activity from that scope.
            scoped(definition = LoadingDialogDefinition)
        }

        scope<OnBoardingScope> {}

        scope<OnBoardingNavigator> {}

        scope<OnBoardingFragment> {}

        scope<OnBoardingPresenter> {}

        single<TranslationsRepository>(definition = LocalRepositoryDefinition)
    }
}
