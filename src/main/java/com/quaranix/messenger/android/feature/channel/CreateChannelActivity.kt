package com.quaranix.messenger.android.feature.channel

import app.core.android.ui.base.BaseActivity

/**
 * Where the user makes a new channel.
 */
class CreateChannelActivity : BaseActivity()
