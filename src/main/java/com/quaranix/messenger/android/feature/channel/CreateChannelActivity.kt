package com.quaranix.messenger.android.feature.channel

import android.os.Bundle
import app.contacts.group.di.ManageGroupChannelContactsFragment
import app.core.android.ui.base.BaseActivity

/**
 * Where the user makes a new channel; the intent's extras name the group, the channel and the
 * contacts to start with.
 */
class CreateChannelActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ManageGroupChannelContactsFragment().apply { arguments = intent.extras })
                .commit()
        }
    }
}
