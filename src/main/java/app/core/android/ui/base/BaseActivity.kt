/*
 * Sets up each signed-in activity: on creation it styles the status bar, hands the address the
 * activity was opened with to the deep link repository, and attaches the maintenance dialog. Its
 * coroutine scope is cancelled in onDestroy, before the activity is torn down.
 */
package app.core.android.ui.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.features.DeepLinkHandler
import app.features.DeepLinkRepository
import app.features.Navigator
import com.quaranix.messenger.android.maintenance.ui.MaintenanceDialog
import com.quaranix.messenger.android.util.getColorCompat
import com.quaranix.mymerkur.engage.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * An activity of the signed-in app: it navigates, handles deep links, shows maintenance and runs
 * coroutines on the main thread while it lives.
 */
abstract class BaseActivity : AppCompatActivity(), KoinComponent, CoroutineScope by MainScope() {

    /**
     * Lazy, so the Navigator is made on first use rather than while the activity is being
     * constructed.
     */
    val navigator by lazy { Navigator(this, get()) }
    val deepLinkHandler: DeepLinkHandler by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarStyle()
        intent?.data?.let { get<DeepLinkRepository>().deepLinks.value = it }
        get<MaintenanceDialog>().attach(this)
    }

    fun applyStatusBarStyle() {
        window.statusBarColor = getColorCompat(this, R.color.status_bar_color)
        // The dark status bar icon flag is added to the flags already set, not put in their place.
        window.decorView.run { systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR }
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }
}
