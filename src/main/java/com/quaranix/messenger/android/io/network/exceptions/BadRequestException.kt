/*
 * Carries the message of a request that the backend refused as bad.
 */
package com.quaranix.messenger.android.io.network.exceptions

class BadRequestException(message: String) : Exception(message)
