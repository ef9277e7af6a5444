package app.timeline.di

import androidx.fragment.app.Fragment
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The timeline fragment's arguments: which timeline it shows, and whose; empty when not given.
 */
object StringDefinitions {

    val timelineType = argument("timelineType")
    val senderId = argument("senderId")
    val senderName = argument("senderName")

    private fun argument(key: String): Scope.(DefinitionParameters) -> String =
        { get<Fragment>().arguments?.getString(key).orEmpty() }
}
