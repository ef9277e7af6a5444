/*
 * Koin definition that returns the parcelable contacts list passed to the host activity through
 * its intent.
 */
package app.contacts.group.di

import android.os.Parcelable
import androidx.fragment.app.Fragment
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ActivityContactsProvider : Function2<Scope, DefinitionParameters, List<Parcelable>> {

    /**
     * requireActivity throws when the fragment is detached. A missing "contacts" extra yields an
     * empty list rather than null.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): List<Parcelable> = scope.get<Fragment>().requireActivity().intent.getParcelableArrayListExtra<Parcelable>("contacts")
            ?: emptyList()

}
