/*
 * Declares bindings that expose nothing beyond the root view and binding component. Each passes
 * both straight to the base class with 0 as the third argument, as every binding in this package
 * does.
 */
package app.messenger.android.ui.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

// Bindings of the layouts that no job binds beyond their root view.

class ActivityAboutBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

/**
 * Declares no child view fields, so a user of this binding reaches its views through root.
 */
class ActivityChannelAttachmentsBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

class ActivityChannelGroupDetailsBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

class ActivityContactDetailsBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

class ActivitySettingsBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

/**
 * Has no inflate of its own, unlike the row bindings that carry fields, so building it through its
 * constructor takes a root that is already inflated.
 */
class AdapterBookmarkWidgetItemViewBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

class AdapterItemAllAppsBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

class AdapterItemCommentBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

class AdapterItemDownloadsBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

class AdapterItemHomepageWidgetButtonBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

class AdapterItemHomepageWidgetCalloutBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

class AdapterItemHomepageWidgetDividerBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

class AdapterItemLatestFilesBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

class AdapterItemLatestWikiArticlesBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

class AdapterItemPageBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

/**
 * Holds no field for any view of the sheet; code that reads the sheet's contents looks them up
 * from root.
 */
class BottomSheetChannelContactBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

class FragmentContentAppBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

class FragmentDocumentsAppBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

/**
 * Unlike the onboarding login and password-change bindings, the onboarding bindings in this file
 * carry no fields.
 */
class FragmentOnBoardingDomainInputBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

class FragmentOnBoardingInitialBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

class FragmentPasswordBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

class FragmentTimelineDetailsPostBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

class FragmentWikiAppBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

/**
 * Like the others here, it keeps no view references, so it holds nothing beyond the base class's
 * own state.
 */
class ItemCommunityBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

/**
 * The timeline view bindings carry no fields either, unlike AdapterItemTimelineBinding, which
 * looks up the views of its row.
 */
class ViewTimelinePostBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

class ViewTimelineReportedUnderReviewBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

class ViewTimelineSocialComponentsBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)

class ViewTimelineStickyHeaderBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0)
