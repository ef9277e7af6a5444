/*
 * Shows the terms with an accept button. Each tap sends the acceptance and closes the screen once
 * the backend reports success.
 */
package com.quaranix.messenger.android.feature.terms

import android.os.Bundle
import android.view.View
import app.core.android.ui.base.BaseActivity
import app.service.config.ApiConfig
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.mymerkur.engage.android.R
import java.io.IOException
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * The tenant's terms of use, which the user accepts before going on.
 */
class AcceptTermsActivity : BaseActivity() {

    private val api: CoyoApiInterface by inject()
    private val apiConfig: ApiConfig by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accept_terms)
        findViewById<View>(R.id.acceptTermsButton).setOnClickListener {
            launch {
                try {
                    // An unsuccessful response leaves the screen open, so the user can tap again.
                    if (api.acceptTerms().isSuccessful) finish()
                } catch (e: IOException) {
                    apiConfig.handleError(e)
                }
            }
        }
    }
}
