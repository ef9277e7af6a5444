package app.features.navigation

/**
 * An entity of the tenant to open: its address, with its id and its parent's.
 */
data class NavigationTarget(val parentId: String?, val entityId: String?, val entityUrl: String?, val entityType: String?)
