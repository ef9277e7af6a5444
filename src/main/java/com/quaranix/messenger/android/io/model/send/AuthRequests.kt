package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

@Keep
data class LoginRequest(val userName: String, val password: String)

@Keep
data class ChangePasswordRequest(val oldPassword: String, val newPassword: String)

/**
 * A group channel to save, a new one when the id is empty; the user who saves it is a member.
 */
@Keep
data class GroupChannelRequest(val id: String, val name: String, val memberIds: List<String>)
