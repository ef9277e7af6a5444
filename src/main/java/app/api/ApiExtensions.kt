package app.api

import app.data.entity.FileDetailsResponse
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import retrofit2.Response

/**
 * The body of the answer; null when the call was refused or had none.
 */
fun <T> Response<T>.unwrap(): T? = body()

suspend fun CoyoApiInterface.fetchFileDetails(fileId: String, fileName: String?) = getFileDetails(fileId, fileName)

suspend fun CoyoApiInterface.fetchSenderItem(fileId: String) = getSenderItem(fileId)

fun Response<FileDetailsResponse>.toFileDetailsResponse() = body()
