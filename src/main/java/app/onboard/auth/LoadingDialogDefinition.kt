/*
 * Koin definition building the loading dialog from the OnBoardingActivity in the current scope. It
 * resolves only where that activity is registered, and it passes the activity both directly and
 * wrapped in a WeakReference.
 */
package app.onboard.auth

import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import java.lang.ref.WeakReference

object LoadingDialogDefinition: Function2<Scope, DefinitionParameters, CoyoLoadingDialog> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CoyoLoadingDialog {
        val activity: OnBoardingActivity = scope.get()
        return CoyoLoadingDialog(activity, WeakReference(activity))
    }
}
