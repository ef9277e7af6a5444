/*
 * Koin definition creating TranslationsRepositoryImpl from the Android context registered with
 * Koin; OnBoardingModule binds it as one shared TranslationsRepository.
 */
package app.onboard.auth

import app.data.TranslationsRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LocalRepositoryDefinition : Function2<Scope, DefinitionParameters, TranslationsRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TranslationsRepositoryImpl {
        return TranslationsRepositoryImpl(scope.androidContext())
    }
}
