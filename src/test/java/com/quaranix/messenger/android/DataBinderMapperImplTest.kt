/*
 * Tests DataBinderMapperImpl, which maps layout ids to binding classes and checks the root view's
 * tag before it binds. Views are inflated through a ContextThemeWrapper carrying the app theme, so
 * themed attributes in the layouts resolve. One test inflates through DataBindingUtil, one walks
 * the whole lookup table, and one feeds the mapper bad tags, unknown ids and the array overload.
 */
package com.quaranix.messenger.android

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.messenger.android.ui.databinding.AdapterItemWidgetUserProfileBinding2
import app.messenger.android.ui.databinding.FragmentPasswordBinding
import com.quaranix.mymerkur.engage.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest : AppTest() {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val mapper = DataBinderMapperImpl()

    @Test
    fun inflatingALayoutGivesItsBinding() {
        val parent = FrameLayout(context)
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.adapter_item_widget_user_profile, parent, true
        )
        // DataBindingUtil.inflate binds through the mapper; with attachToParent true the binding's
        // root is the parent's first child.
        assertTrue(binding is AdapterItemWidgetUserProfileBinding2)
        assertSame(parent.getChildAt(0), binding.root)
    }

    @Test
    fun everyMappedLayoutHasItsTaggedRootAndBinding() {
        val inflater = LayoutInflater.from(context)
        // For each id in the lookup, the binding class name in lower case must start with the
        // layout name without underscores: adapter_item_widget_user_profile gives
        // adapteritemwidgetuserprofile, a prefix of adapteritemwidgetuserprofilebinding2.
        for (i in 0 until DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.size()) {
            val layoutId = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.keyAt(i)
            val binding = mapper.getDataBinder(null, inflater.inflate(layoutId, null), layoutId)
            val name = context.resources.getResourceEntryName(layoutId)
            assertTrue(name, binding!!.javaClass.simpleName.lowercase().startsWith(name.replace("_", "")))
        }
    }

    @Test
    fun aWrongTagIsRefusedAndAnUnknownLayoutIsNotBound() {
        val view = FrameLayout(context)
        // A view with no tag at all makes the mapper throw.
        assertThrows(RuntimeException::class.java) {
            mapper.getDataBinder(null, view, R.layout.fragment_password)
        }
        // A tag for the right layout with the wrong suffix is refused, and the message quotes the
        // tag it received.
        view.tag = "layout/fragment_password_1"
        val error = assertThrows(IllegalArgumentException::class.java) {
            mapper.getDataBinder(null, view, R.layout.fragment_password)
        }
        assertEquals("The tag for fragment_password is invalid. Received: layout/fragment_password_1", error.message)
        // An id that is not in the lookup gives null instead of an exception, even though the
        // view's tag is still wrong.
        assertNull(mapper.getDataBinder(null, view, 0x7f000000))
        // Only the tag ending in _0 is accepted for this layout.
        view.tag = "layout/fragment_password_0"
        assertTrue(mapper.getDataBinder(null, view, R.layout.fragment_password) is FragmentPasswordBinding)
        // The array overload gives null for this layout.
        assertNull(mapper.getDataBinder(null, arrayOf(view), R.layout.fragment_password))
    }
}
