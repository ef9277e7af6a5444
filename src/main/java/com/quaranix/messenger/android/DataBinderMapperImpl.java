/*
 * Turns a layout resource id and an inflated view into the generated binding object for that
 * layout. Each R.layout id is first mapped to a small constant through INTERNAL_LAYOUT_ID_LOOKUP,
 * which the static block fills once. getDataBinder then switches on that constant, checks the
 * view's tag against the exact string expected for that layout and constructs the matching binding
 * class. The lookup table and the constants are the only state, and the table can change after
 * class initialisation only if other code writes to it, since it is public. collectDependencies
 * names one further mapper from the data binding library's base adapters package.
 */
package com.quaranix.messenger.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.messenger.android.ui.databinding.ActivityAboutBinding;
import app.messenger.android.ui.databinding.ActivityChannelAttachmentsBinding;
import app.messenger.android.ui.databinding.ActivityChannelGroupDetailsBinding;
import app.messenger.android.ui.databinding.ActivityContactDetailsBinding;
import app.messenger.android.ui.databinding.ActivitySettingsBinding;
import app.messenger.android.ui.databinding.AdapterBookmarkWidgetItemViewBinding;
import app.messenger.android.ui.databinding.AdapterItemAllAppsBinding;
import app.messenger.android.ui.databinding.AdapterItemAuthProviderBinding;
import app.messenger.android.ui.databinding.AdapterItemCommentBinding;
import app.messenger.android.ui.databinding.AdapterItemDownloadsBinding;
import app.messenger.android.ui.databinding.AdapterItemHomepageWidgetBinding;
import app.messenger.android.ui.databinding.AdapterItemHomepageWidgetGalleryBinding;
import app.messenger.android.ui.databinding.AdapterItemHomepageWidgetMediaGalleryBinding;
import app.messenger.android.ui.databinding.AdapterItemHomepageWidgetTextBinding;
import app.messenger.android.ui.databinding.AdapterItemHomepageWidgetButtonBinding;
import app.messenger.android.ui.databinding.AdapterItemHomepageWidgetCalloutBinding;
import app.messenger.android.ui.databinding.AdapterItemHomepageWidgetDividerBinding;
import app.messenger.android.ui.databinding.AdapterItemLatestFilesBinding;
import app.messenger.android.ui.databinding.AdapterItemLatestWikiArticlesBinding;
import app.messenger.android.ui.databinding.AdapterItemPageBinding;
import app.messenger.android.ui.databinding.AdapterItemTimelineBinding;
import app.messenger.android.ui.databinding.AdapterItemWidgetBlogArticleBinding;
import app.messenger.android.ui.databinding.AdapterItemWidgetBookmarkingBinding;
import app.messenger.android.ui.databinding.AdapterItemWidgetDownloadsBinding;
import app.messenger.android.ui.databinding.AdapterItemWidgetLatestFilesBinding;
import app.messenger.android.ui.databinding.AdapterItemWidgetLatestWikisBinding;
import app.messenger.android.ui.databinding.AdapterItemWidgetSingleFileBinding;
import app.messenger.android.ui.databinding.AdapterItemWidgetUserProfileBinding2;
import app.messenger.android.ui.databinding.AdapterItemWidgetWikiArticleBinding;
import app.messenger.android.ui.databinding.BottomSheetChannelContactBinding;
import app.messenger.android.ui.databinding.FragmentContentAppBinding;
import app.messenger.android.ui.databinding.FragmentDocumentsAppBinding;
import app.messenger.android.ui.databinding.FragmentHomeChannelsBinding;
import app.messenger.android.ui.databinding.FragmentOnBoardingChangePasswordBinding;
import app.messenger.android.ui.databinding.FragmentOnBoardingDomainInputBinding;
import app.messenger.android.ui.databinding.FragmentOnBoardingInitialBinding;
import app.messenger.android.ui.databinding.FragmentOnBoardingLoginBinding;
import app.messenger.android.ui.databinding.FragmentPasswordBinding;
import app.messenger.android.ui.databinding.FragmentTimelineDetailsPostBinding;
import app.messenger.android.ui.databinding.FragmentWikiAppBinding;
import app.messenger.android.ui.databinding.ItemCommunityBinding;
import app.messenger.android.ui.databinding.ViewTimelinePostBinding;
import app.messenger.android.ui.databinding.ViewTimelineReportedUnderReviewBinding;
import app.messenger.android.ui.databinding.ViewTimelineSocialComponentsBinding;
import app.messenger.android.ui.databinding.ViewTimelineStickyHeaderBinding;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * Resolves layout resource ids to their binding classes in two steps. The resource id is first
 * looked up in INTERNAL_LAYOUT_ID_LOOKUP to get a local constant, and that constant then selects a
 * case in getDataBinder. A layout is bindable here only if it has a constant, a put in the static block and a
 * matching case. If any of the three is missing, getDataBinder returns null for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local constants run from 1 to 45 with no gaps or repeats. They start at 1, not 0, because
   * SparseIntArray.get returns 0 for a missing key and getDataBinder treats 0 as not one of its layouts. A new
   * layout takes the next number, 46.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  /**
   * Each value appears once as a put target and once as a case label; two constants with the same
   * value would make the switch fail to compile with a duplicate case label.
   */
  private static final int LAYOUT_ACTIVITYCHANNELATTACHMENTS = 2;

  private static final int LAYOUT_ACTIVITYCHANNELGROUPDETAILS = 3;

  /**
   * Values 1 to 5 are the activity layouts, in the same order as their puts and their cases.
   */
  private static final int LAYOUT_ACTIVITYCONTACTDETAILS = 4;

  private static final int LAYOUT_ACTIVITYSETTINGS = 5;

  private static final int LAYOUT_ADAPTERBOOKMARKWIDGETITEMVIEW = 6;

  private static final int LAYOUT_ADAPTERITEMALLAPPS = 7;

  private static final int LAYOUT_ADAPTERITEMAUTHPROVIDER = 8;

  private static final int LAYOUT_ADAPTERITEMCOMMENT = 9;

  private static final int LAYOUT_ADAPTERITEMDOWNLOADS = 10;

  /**
   * Values 11 to 13 belong to homepage widget variants, while the plain homepage widget and its
   * gallery, media gallery and text variants take 42 to 45. The code relies on no order among the
   * numbers, only on each being distinct and above zero.
   */
  private static final int LAYOUT_ADAPTERITEMHOMEPAGEWIDGETBUTTON = 11;

  private static final int LAYOUT_ADAPTERITEMHOMEPAGEWIDGETCALLOUT = 12;

  private static final int LAYOUT_ADAPTERITEMHOMEPAGEWIDGETDIVIDER = 13;

  /**
   * 14 and 15 come before the widget family, which runs from 18 to 25.
   */
  private static final int LAYOUT_ADAPTERITEMLATESTFILES = 14;

  private static final int LAYOUT_ADAPTERITEMLATESTWIKIARTICLES = 15;

  private static final int LAYOUT_ADAPTERITEMPAGE = 16;

  private static final int LAYOUT_ADAPTERITEMTIMELINE = 17;

  private static final int LAYOUT_ADAPTERITEMWIDGETBLOGARTICLE = 18;

  private static final int LAYOUT_ADAPTERITEMWIDGETBOOKMARKING = 19;

  private static final int LAYOUT_ADAPTERITEMWIDGETDOWNLOADS = 20;

  private static final int LAYOUT_ADAPTERITEMWIDGETLATESTFILES = 21;

  private static final int LAYOUT_ADAPTERITEMWIDGETLATESTWIKIS = 22;

  private static final int LAYOUT_ADAPTERITEMWIDGETSINGLEFILE = 23;

  /**
   * Value 24 keeps the layout name adapter_item_widget_user_profile for its tag check, but
   * getDataBinder builds AdapterItemWidgetUserProfileBinding2 for it.
   */
  private static final int LAYOUT_ADAPTERITEMWIDGETUSERPROFILE = 24;

  private static final int LAYOUT_ADAPTERITEMWIDGETWIKIARTICLE = 25;

  /**
   * 26 sits between the adapter layouts and the fragment layouts, which take 27 to 36.
   */
  private static final int LAYOUT_BOTTOMSHEETCHANNELCONTACT = 26;

  private static final int LAYOUT_FRAGMENTCONTENTAPP = 27;

  private static final int LAYOUT_FRAGMENTDOCUMENTSAPP = 28;

  private static final int LAYOUT_FRAGMENTHOMECHANNELS = 29;

  private static final int LAYOUT_FRAGMENTONBOARDINGCHANGEPASSWORD = 30;

  private static final int LAYOUT_FRAGMENTONBOARDINGDOMAININPUT = 31;

  private static final int LAYOUT_FRAGMENTONBOARDINGINITIAL = 32;

  private static final int LAYOUT_FRAGMENTONBOARDINGLOGIN = 33;

  private static final int LAYOUT_FRAGMENTPASSWORD = 34;

  private static final int LAYOUT_FRAGMENTTIMELINEDETAILSPOST = 35;

  /**
   * 36 is the last fragment layout; 37 to 41 cover item_community and the four view_timeline
   * layouts.
   */
  private static final int LAYOUT_FRAGMENTWIKIAPP = 36;

  private static final int LAYOUT_ITEMCOMMUNITY = 37;

  private static final int LAYOUT_VIEWTIMELINEPOST = 38;

  private static final int LAYOUT_VIEWTIMELINEREPORTEDUNDERREVIEW = 39;

  private static final int LAYOUT_VIEWTIMELINESOCIALCOMPONENTS = 40;

  private static final int LAYOUT_VIEWTIMELINESTICKYHEADER = 41;

  /**
   * 42 follows directly after 41, so the values still run from 1 to 45 with no gap.
   */
  private static final int LAYOUT_ADAPTERITEMHOMEPAGEWIDGET = 42;

  private static final int LAYOUT_ADAPTERITEMHOMEPAGEWIDGETGALLERY = 43;

  private static final int LAYOUT_ADAPTERITEMHOMEPAGEWIDGETMEDIAGALLERY = 44;

  /**
   * 45 is the largest value and also the count of constants, matching the 45 puts in the static
   * block.
   */
  private static final int LAYOUT_ADAPTERITEMHOMEPAGEWIDGETTEXT = 45;

  /**
   * The initial capacity of 41 matches the number of puts below, so the array does not grow while
   * the static block runs. Later puts still fit, since the array grows on demand. getDataBinder reads this
   * array on every call, so entries added elsewhere also take part in its lookup.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(41);

  static {
    // Runs once, when the class is initialised, so every entry exists before the first
    // getDataBinder call. Each key is an R.layout resource id and each value is the constant of
    // the same name. SparseIntArray.put replaces the value for a key already present, so if two
    // layout ids were equal, the later put would win.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.activity_channel_attachments, LAYOUT_ACTIVITYCHANNELATTACHMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.activity_channel_group_details, LAYOUT_ACTIVITYCHANNELGROUPDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.activity_contact_details, LAYOUT_ACTIVITYCONTACTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_bookmark_widget_item_view, LAYOUT_ADAPTERBOOKMARKWIDGETITEMVIEW);
    // The puts follow the numbering of the constants, so the nth put stores value n;
    // adapter_item_all_apps stores 7.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_all_apps, LAYOUT_ADAPTERITEMALLAPPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_auth_provider, LAYOUT_ADAPTERITEMAUTHPROVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_comment, LAYOUT_ADAPTERITEMCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_downloads, LAYOUT_ADAPTERITEMDOWNLOADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_homepage_widget_button, LAYOUT_ADAPTERITEMHOMEPAGEWIDGETBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_homepage_widget_callout, LAYOUT_ADAPTERITEMHOMEPAGEWIDGETCALLOUT);
    // The divider layout stores 13, the last of the three lower-numbered homepage widget variants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_homepage_widget_divider, LAYOUT_ADAPTERITEMHOMEPAGEWIDGETDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_latest_files, LAYOUT_ADAPTERITEMLATESTFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_latest_wiki_articles, LAYOUT_ADAPTERITEMLATESTWIKIARTICLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_page, LAYOUT_ADAPTERITEMPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_timeline, LAYOUT_ADAPTERITEMTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_widget_blog_article, LAYOUT_ADAPTERITEMWIDGETBLOGARTICLE);
    // adapter_item_widget_bookmarking stores 19, inside the widget run of 18 to 25.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_widget_bookmarking, LAYOUT_ADAPTERITEMWIDGETBOOKMARKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_widget_downloads, LAYOUT_ADAPTERITEMWIDGETDOWNLOADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_widget_latest_files, LAYOUT_ADAPTERITEMWIDGETLATESTFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_widget_latest_wikis, LAYOUT_ADAPTERITEMWIDGETLATESTWIKIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_widget_single_file, LAYOUT_ADAPTERITEMWIDGETSINGLEFILE);
    // adapter_item_widget_user_profile stores 24, the value whose case builds the Binding2 class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_widget_user_profile, LAYOUT_ADAPTERITEMWIDGETUSERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_widget_wiki_article, LAYOUT_ADAPTERITEMWIDGETWIKIARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.bottom_sheet_channel_contact, LAYOUT_BOTTOMSHEETCHANNELCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.fragment_content_app, LAYOUT_FRAGMENTCONTENTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.fragment_documents_app, LAYOUT_FRAGMENTDOCUMENTSAPP);
    // fragment_home_channels stores 29; the fragment layouts take 27 to 36 in put order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.fragment_home_channels, LAYOUT_FRAGMENTHOMECHANNELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.fragment_on_boarding_change_password, LAYOUT_FRAGMENTONBOARDINGCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.fragment_on_boarding_domain_input, LAYOUT_FRAGMENTONBOARDINGDOMAININPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.fragment_on_boarding_initial, LAYOUT_FRAGMENTONBOARDINGINITIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.fragment_on_boarding_login, LAYOUT_FRAGMENTONBOARDINGLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.fragment_password, LAYOUT_FRAGMENTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.fragment_timeline_details_post, LAYOUT_FRAGMENTTIMELINEDETAILSPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.fragment_wiki_app, LAYOUT_FRAGMENTWIKIAPP);
    // item_community stores 37; the puts after it continue the numbering through 45.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.item_community, LAYOUT_ITEMCOMMUNITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.view_timeline_post, LAYOUT_VIEWTIMELINEPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.view_timeline_reported_under_review, LAYOUT_VIEWTIMELINEREPORTEDUNDERREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.view_timeline_social_components, LAYOUT_VIEWTIMELINESOCIALCOMPONENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.view_timeline_sticky_header, LAYOUT_VIEWTIMELINESTICKYHEADER);
    // The last four puts store 42 to 45 for the homepage widget layouts, placed after the
    // view_timeline ones at 38 to 41.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_homepage_widget, LAYOUT_ADAPTERITEMHOMEPAGEWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_homepage_widget_gallery, LAYOUT_ADAPTERITEMHOMEPAGEWIDGETGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_homepage_widget_media_gallery, LAYOUT_ADAPTERITEMHOMEPAGEWIDGETMEDIAGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quaranix.mymerkur.engage.android.R.layout.adapter_item_homepage_widget_text, LAYOUT_ADAPTERITEMHOMEPAGEWIDGETTEXT);
  }

  /**
   * Builds a new list on each call, holding one newly created mapper from the base adapters
   * package.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 fits the single add below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves in three steps. The lookup turns layoutId into a constant, and a zero result returns
   * null. Otherwise the view's tag must be non-null and equal to the expected string. For example,
   * the activity_about id gives 1, case LAYOUT_ACTIVITYABOUT runs, and a tag of
   * layout/activity_about_0 yields a new ActivityAboutBinding; any other non-null tag throws an
   * IllegalArgumentException that names activity_about and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id not in the table, such as a layout this mapper does
    // not know.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values pass. While the table holds only the values 1 to 45, this is the same
    // as asking whether the id is known.
    if(localizedLayoutId > 0) {
      // The tag is read once and used both for the null check and for the string comparison in the
      // chosen case.
      final Object tag = view.getTag();
      // The null check sits before the switch, so a known layout whose view has no tag fails with
      // RuntimeException instead of reaching a case; for an unknown layout the tag is never read.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case below either returns a binding or throws, so no case falls through into the
      // next; a positive constant with no case leaves the switch and reaches the final return
      // null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // The literal is the receiver of equals, so a tag that is not a String is simply unequal
          // and reaches the throw without a cast failure.
          if("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBinding(bindingComponent, view);
          }
          // The message names the layout and appends the received tag through string
          // concatenation, which uses the tag's toString.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        // Value 2, activity_channel_attachments. Because the lookup has already chosen this case,
        // the tag is compared with this one string only, not with every known tag.
        case  LAYOUT_ACTIVITYCHANNELATTACHMENTS: {
          if("layout/activity_channel_attachments_0".equals(tag)) {
            return new ActivityChannelAttachmentsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_channel_attachments is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANNELGROUPDETAILS: {
          if("layout/activity_channel_group_details_0".equals(tag)) {
            return new ActivityChannelGroupDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_channel_group_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACTDETAILS: {
          if("layout/activity_contact_details_0".equals(tag)) {
            return new ActivityContactDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_details is invalid. Received: " + tag);
        }
        // Value 5, the last activity layout; a view whose tag names any other layout throws
        // IllegalArgumentException here.
        case  LAYOUT_ACTIVITYSETTINGS: {
          if("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERBOOKMARKWIDGETITEMVIEW: {
          if("layout/adapter_bookmark_widget_item_view_0".equals(tag)) {
            return new AdapterBookmarkWidgetItemViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_bookmark_widget_item_view is invalid. Received: " + tag);
        }
        // Value 7 binds only for the tag layout/adapter_item_all_apps_0; every case follows the
        // pattern layout/ plus the layout name plus _0.
        case  LAYOUT_ADAPTERITEMALLAPPS: {
          if("layout/adapter_item_all_apps_0".equals(tag)) {
            return new AdapterItemAllAppsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_all_apps is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMAUTHPROVIDER: {
          if("layout/adapter_item_auth_provider_0".equals(tag)) {
            return new AdapterItemAuthProviderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_auth_provider is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMCOMMENT: {
          if("layout/adapter_item_comment_0".equals(tag)) {
            return new AdapterItemCommentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMDOWNLOADS: {
          if("layout/adapter_item_downloads_0".equals(tag)) {
            return new AdapterItemDownloadsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_downloads is invalid. Received: " + tag);
        }
        // Value 11, the homepage widget button, sits among the lower numbers although its sibling
        // layouts use 42 to 45; the switch only needs the value to match the one its put stored.
        case  LAYOUT_ADAPTERITEMHOMEPAGEWIDGETBUTTON: {
          if("layout/adapter_item_homepage_widget_button_0".equals(tag)) {
            return new AdapterItemHomepageWidgetButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_homepage_widget_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMHOMEPAGEWIDGETCALLOUT: {
          if("layout/adapter_item_homepage_widget_callout_0".equals(tag)) {
            return new AdapterItemHomepageWidgetCalloutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_homepage_widget_callout is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMHOMEPAGEWIDGETDIVIDER: {
          if("layout/adapter_item_homepage_widget_divider_0".equals(tag)) {
            return new AdapterItemHomepageWidgetDividerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_homepage_widget_divider is invalid. Received: " + tag);
        }
        // Value 14, adapter_item_latest_files, is distinct from adapter_item_widget_latest_files
        // at 21; each has its own id, constant, tag and binding class.
        case  LAYOUT_ADAPTERITEMLATESTFILES: {
          if("layout/adapter_item_latest_files_0".equals(tag)) {
            return new AdapterItemLatestFilesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_latest_files is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMLATESTWIKIARTICLES: {
          if("layout/adapter_item_latest_wiki_articles_0".equals(tag)) {
            return new AdapterItemLatestWikiArticlesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_latest_wiki_articles is invalid. Received: " + tag);
        }
        // Value 16: the tag and the class both follow the layout name, so adapter_item_page leads
        // to AdapterItemPageBinding.
        case  LAYOUT_ADAPTERITEMPAGE: {
          if("layout/adapter_item_page_0".equals(tag)) {
            return new AdapterItemPageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMTIMELINE: {
          if("layout/adapter_item_timeline_0".equals(tag)) {
            return new AdapterItemTimelineBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_timeline is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMWIDGETBLOGARTICLE: {
          if("layout/adapter_item_widget_blog_article_0".equals(tag)) {
            return new AdapterItemWidgetBlogArticleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_widget_blog_article is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMWIDGETBOOKMARKING: {
          if("layout/adapter_item_widget_bookmarking_0".equals(tag)) {
            return new AdapterItemWidgetBookmarkingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_widget_bookmarking is invalid. Received: " + tag);
        }
        // Value 20, the widget downloads case, is separate from adapter_item_downloads at 10 and
        // has its own tag string.
        case  LAYOUT_ADAPTERITEMWIDGETDOWNLOADS: {
          if("layout/adapter_item_widget_downloads_0".equals(tag)) {
            return new AdapterItemWidgetDownloadsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_widget_downloads is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMWIDGETLATESTFILES: {
          if("layout/adapter_item_widget_latest_files_0".equals(tag)) {
            return new AdapterItemWidgetLatestFilesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_widget_latest_files is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMWIDGETLATESTWIKIS: {
          if("layout/adapter_item_widget_latest_wikis_0".equals(tag)) {
            return new AdapterItemWidgetLatestWikisBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_widget_latest_wikis is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMWIDGETSINGLEFILE: {
          if("layout/adapter_item_widget_single_file_0".equals(tag)) {
            return new AdapterItemWidgetSingleFileBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_widget_single_file is invalid. Received: " + tag);
        }
        // Value 24 builds AdapterItemWidgetUserProfileBinding2, while the tag and the error text
        // use adapter_item_widget_user_profile.
        case  LAYOUT_ADAPTERITEMWIDGETUSERPROFILE: {
          if("layout/adapter_item_widget_user_profile_0".equals(tag)) {
            return new AdapterItemWidgetUserProfileBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_widget_user_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMWIDGETWIKIARTICLE: {
          if("layout/adapter_item_widget_wiki_article_0".equals(tag)) {
            return new AdapterItemWidgetWikiArticleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_widget_wiki_article is invalid. Received: " + tag);
        }
        // Value 26: the bottom sheet layout is handled exactly like the adapter and fragment
        // layouts; the mapper treats no kind of layout differently.
        case  LAYOUT_BOTTOMSHEETCHANNELCONTACT: {
          if("layout/bottom_sheet_channel_contact_0".equals(tag)) {
            return new BottomSheetChannelContactBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_channel_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTENTAPP: {
          if("layout/fragment_content_app_0".equals(tag)) {
            return new FragmentContentAppBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_content_app is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCUMENTSAPP: {
          if("layout/fragment_documents_app_0".equals(tag)) {
            return new FragmentDocumentsAppBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_documents_app is invalid. Received: " + tag);
        }
        // Value 29: a view tagged for another layout, for example layout/fragment_wiki_app_0,
        // still throws here, because only the layout found through layoutId is checked.
        case  LAYOUT_FRAGMENTHOMECHANNELS: {
          if("layout/fragment_home_channels_0".equals(tag)) {
            return new FragmentHomeChannelsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_channels is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGCHANGEPASSWORD: {
          if("layout/fragment_on_boarding_change_password_0".equals(tag)) {
            return new FragmentOnBoardingChangePasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_on_boarding_change_password is invalid. Received: " + tag);
        }
        // Value 31: the thrown message repeats the layout name fragment_on_boarding_domain_input,
        // so a failure shows both what was expected and the tag that was received.
        case  LAYOUT_FRAGMENTONBOARDINGDOMAININPUT: {
          if("layout/fragment_on_boarding_domain_input_0".equals(tag)) {
            return new FragmentOnBoardingDomainInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_on_boarding_domain_input is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGINITIAL: {
          if("layout/fragment_on_boarding_initial_0".equals(tag)) {
            return new FragmentOnBoardingInitialBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_on_boarding_initial is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGLOGIN: {
          if("layout/fragment_on_boarding_login_0".equals(tag)) {
            return new FragmentOnBoardingLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_on_boarding_login is invalid. Received: " + tag);
        }
        // Value 34: fragment_password is checked separately from
        // fragment_on_boarding_change_password at 30, and each name has its own case and tag.
        case  LAYOUT_FRAGMENTPASSWORD: {
          if("layout/fragment_password_0".equals(tag)) {
            return new FragmentPasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMELINEDETAILSPOST: {
          if("layout/fragment_timeline_details_post_0".equals(tag)) {
            return new FragmentTimelineDetailsPostBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_timeline_details_post is invalid. Received: " + tag);
        }
        // Value 36: the check is exact string equality, so any difference in case or spacing in
        // the tag throws.
        case  LAYOUT_FRAGMENTWIKIAPP: {
          if("layout/fragment_wiki_app_0".equals(tag)) {
            return new FragmentWikiAppBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wiki_app is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMUNITY: {
          if("layout/item_community_0".equals(tag)) {
            return new ItemCommunityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_community is invalid. Received: " + tag);
        }
        // Value 38 begins the four view_timeline cases, which run from 38 to 41.
        case  LAYOUT_VIEWTIMELINEPOST: {
          if("layout/view_timeline_post_0".equals(tag)) {
            return new ViewTimelinePostBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_timeline_post is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTIMELINEREPORTEDUNDERREVIEW: {
          if("layout/view_timeline_reported_under_review_0".equals(tag)) {
            return new ViewTimelineReportedUnderReviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_timeline_reported_under_review is invalid. Received: " + tag);
        }
        // Value 40: the binding is constructed with the bindingComponent and view exactly as they
        // were passed in.
        case  LAYOUT_VIEWTIMELINESOCIALCOMPONENTS: {
          if("layout/view_timeline_social_components_0".equals(tag)) {
            return new ViewTimelineSocialComponentsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_timeline_social_components is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTIMELINESTICKYHEADER: {
          if("layout/view_timeline_sticky_header_0".equals(tag)) {
            return new ViewTimelineStickyHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_timeline_sticky_header is invalid. Received: " + tag);
        }
        // Value 42: the plain homepage widget case comes after the view_timeline cases, in the
        // same order as the puts.
        case  LAYOUT_ADAPTERITEMHOMEPAGEWIDGET: {
          if("layout/adapter_item_homepage_widget_0".equals(tag)) {
            return new AdapterItemHomepageWidgetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_homepage_widget is invalid. Received: " + tag);
        }
        // Value 43: gallery and media gallery, at 43 and 44, are different layouts with different
        // tags and classes.
        case  LAYOUT_ADAPTERITEMHOMEPAGEWIDGETGALLERY: {
          if("layout/adapter_item_homepage_widget_gallery_0".equals(tag)) {
            return new AdapterItemHomepageWidgetGalleryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_homepage_widget_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMHOMEPAGEWIDGETMEDIAGALLERY: {
          if("layout/adapter_item_homepage_widget_media_gallery_0".equals(tag)) {
            return new AdapterItemHomepageWidgetMediaGalleryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_homepage_widget_media_gallery is invalid. Received: " + tag);
        }
        // Value 45: only the tag layout/adapter_item_homepage_widget_text_0 builds
        // AdapterItemHomepageWidgetTextBinding, and any other tag throws.
        case  LAYOUT_ADAPTERITEMHOMEPAGEWIDGETTEXT: {
          if("layout/adapter_item_homepage_widget_text_0".equals(tag)) {
            return new AdapterItemHomepageWidgetTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_homepage_widget_text is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0 or gave a value with no case, so the caller gets null
    // for layouts this mapper does not handle.
    return null;
  }

  /**
   * Handles the form with several root views. Only the first view's tag is checked, and the other
   * views are not read. This method returns null for every input, but a known layout whose first
   * view has no tag throws RuntimeException before that.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view form, giving 0 for an unknown id.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // A known layout with a tagged first view and an unknown layout both end here with null.
    return null;
  }
}
