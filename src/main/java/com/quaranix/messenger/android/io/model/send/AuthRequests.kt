package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

@Keep
data class LoginRequest(val userName: String, val password: String)

@Keep
data class ChangePasswordRequest(val oldPassword: String, val newPassword: String)
