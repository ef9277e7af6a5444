/*
 * Holds the backend API interface as api.
 */
package com.quaranix.messenger.android.repository

import com.quaranix.messenger.android.io.api.CoyoApiInterface

class AuthRepository(val api: CoyoApiInterface)
