/*
 * Declares three onboarding bindings. A provider row's button label follows a LiveData, while the
 * sign-in and password-change forms only expose views found once from the root. Their fragments
 * read these fields and wire their listeners.
 */
package app.messenger.android.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.quaranix.mymerkur.engage.android.R

class AdapterItemAuthProviderBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    val authProviderButton: MaterialButton = root.findViewById(R.id.authProviderButton)
    /**
     * Stays null until setLabel; executeBindings passes it to bindLiveData together with the
     * observer.
     */
    private var label: LiveData<String>? = null
    /**
     * Writes each label the source emits, null included, straight into the button text.
     */
    private val showLabel = Observer<String?> { authProviderButton.text = it }

    /**
     * Unlike the widget header setter, this only stores the source and does not run the bindings,
     * so the label shows only once executeBindings runs.
     */
    fun setLabel(label: LiveData<String>?) {
        this.label = label
    }

    /**
     * Reads the current source on every pass, so a later setLabel takes effect on the next pass.
     */
    override fun executeBindings() = bindLiveData(label, showLabel)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdapterItemAuthProviderBinding =
            DataBindingUtil.inflate(inflater, R.layout.adapter_item_auth_provider, parent, attachToParent)
    }
}

class FragmentOnBoardingLoginBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    /**
     * The sign-in fragment prefills tenant with the stored address and reads it again at sign-in.
     */
    val tenant: EditText = root.findViewById(R.id.tenant)
    val userName: EditText = root.findViewById(R.id.userName)
    val password: EditText = root.findViewById(R.id.password)
    /**
     * The fragments show or hide error according to the view model's error text.
     */
    val error: TextView = root.findViewById(R.id.error)
    val signInButton: MaterialButton = root.findViewById(R.id.signInButton)
    val providers: RecyclerView = root.findViewById(R.id.providers)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOnBoardingLoginBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_on_boarding_login, parent, attachToParent)
    }
}

class FragmentOnBoardingChangePasswordBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    val oldPassword: EditText = root.findViewById(R.id.oldPassword)
    val newPassword: EditText = root.findViewById(R.id.newPassword)
    val error: TextView = root.findViewById(R.id.error)
    val changePasswordButton: MaterialButton = root.findViewById(R.id.changePasswordButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOnBoardingChangePasswordBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_on_boarding_change_password, parent, attachToParent)
    }
}
