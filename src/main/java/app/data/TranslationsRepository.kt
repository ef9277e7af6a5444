/*
 * Gives the app's texts as LiveData, formatted with any arguments.
 */
package app.data

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The texts the app shows, in the user's language.
 */
interface TranslationsRepository {

    fun translate(@StringRes resId: Int, vararg args: Any): LiveData<String>
}

class TranslationsRepositoryImpl(private val context: Context) : TranslationsRepository {

    /**
     * The text is read once, so this LiveData never changes after it is made.
     */
    override fun translate(resId: Int, vararg args: Any): LiveData<String> =
        MutableLiveData(context.getString(resId, *args))
}
