/*
 * Saves the given widgets to the widget store, then emits the same list once saveAll has returned.
 */
package app.repository.widget

import app.data.entity.WidgetEntity
import kotlinx.coroutines.flow.FlowCollector

internal class SaveWidgetsFlow(
    private val repository: WidgetRepository,
    private val widgets: List<WidgetEntity>
) {

    suspend operator fun invoke(emit: FlowCollector<List<WidgetEntity>>) {
        repository.widgetStore.saveAll(widgets)
        emit.emit(widgets)
    }
}
