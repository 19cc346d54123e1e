/*
 * Turns inflated layout roots into their typed binding objects and answers the reverse lookups
 * that the data binding library asks a module mapper for. A resource layout id is first reduced
 * through INTERNAL_LAYOUT_ID_LOOKUP to a dense number from 1 to 95, and that number picks one of
 * two switch helpers. The chosen helper then reads the root view's tag string to decide which
 * binding class, portrait or landscape, to build. Separate lazily filled tables map tag strings
 * back to resource ids and binding variable ids back to names. The mapper also lists two other
 * mappers that this module depends on.
 */
package com.lanmerix.codebase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.databinding.ActionButtonWidgetBindingImpl;
import com.lanmerix.codebase.databinding.ActivityAboutAppBindingImpl;
import com.lanmerix.codebase.databinding.ActivityAdvancedMapBindingImpl;
import com.lanmerix.codebase.databinding.ActivityAtlasStartingBindingImpl;
import com.lanmerix.codebase.databinding.ActivityDocumentLibraryBindingImpl;
import com.lanmerix.codebase.databinding.ActivityGridNavigationPageBindingImpl;
import com.lanmerix.codebase.databinding.ActivityImagemapBindingImpl;
import com.lanmerix.codebase.databinding.ActivityListPageScreenBindingImpl;
import com.lanmerix.codebase.databinding.ActivityMagazineBindingImpl;
import com.lanmerix.codebase.databinding.ActivityMapBindingImpl;
import com.lanmerix.codebase.databinding.ActivityMapContactBindingImpl;
import com.lanmerix.codebase.databinding.ActivityMapContactBindingLandImpl;
import com.lanmerix.codebase.databinding.ActivityOnboardingBindingImpl;
import com.lanmerix.codebase.databinding.ActivityOndemandDownloadBindingImpl;
import com.lanmerix.codebase.databinding.ActivityPdfViewerBindingImpl;
import com.lanmerix.codebase.databinding.ActivityPickerNavigationBindingImpl;
import com.lanmerix.codebase.databinding.ActivityProfessionalBindingImpl;
import com.lanmerix.codebase.databinding.ActivitySimpleHomeScreenBindingImpl;
import com.lanmerix.codebase.databinding.ActivitySimpleHomeScreenBindingLandImpl;
import com.lanmerix.codebase.databinding.ActivitySimpleListBindingImpl;
import com.lanmerix.codebase.databinding.ActivitySmartviewCollectionBindingImpl;
import com.lanmerix.codebase.databinding.ActivitySmartvuListPageBindingImpl;
import com.lanmerix.codebase.databinding.ActivityVflaunchScreenBindingImpl;
import com.lanmerix.codebase.databinding.ArModeButtonsBindingImpl;
import com.lanmerix.codebase.databinding.ArcoreOverlayBindingImpl;
import com.lanmerix.codebase.databinding.AugmentedOverlayBindingImpl;
import com.lanmerix.codebase.databinding.BasePopupDialogFragmentBindingImpl;
import com.lanmerix.codebase.databinding.Basic360OverlayBindingImpl;
import com.lanmerix.codebase.databinding.BookmarkablePdfItemBindingImpl;
import com.lanmerix.codebase.databinding.Building3dOverlayBindingImpl;
import com.lanmerix.codebase.databinding.BulletPointElementBindingImpl;
import com.lanmerix.codebase.databinding.BulletPointWidgetBindingImpl;
import com.lanmerix.codebase.databinding.CaptionWidgetBindingImpl;
import com.lanmerix.codebase.databinding.CategoryHeaderBindingImpl;
import com.lanmerix.codebase.databinding.ConfigurationGroupWidgetBindingImpl;
import com.lanmerix.codebase.databinding.ConfigurationWidgetBindingImpl;
import com.lanmerix.codebase.databinding.ConfiguratorOverlayBindingImpl;
import com.lanmerix.codebase.databinding.DescriptionWidgetBindingImpl;
import com.lanmerix.codebase.databinding.DialogForcedAppUpdateBindingImpl;
import com.lanmerix.codebase.databinding.DialogItemPreviewListPageBindingImpl;
import com.lanmerix.codebase.databinding.DialogItemPreviewProfBindingImpl;
import com.lanmerix.codebase.databinding.DialogKillswitchBindingImpl;
import com.lanmerix.codebase.databinding.DialogfragmentUpdateAvailableBindingImpl;
import com.lanmerix.codebase.databinding.ElementLayoutBindingImpl;
import com.lanmerix.codebase.databinding.EmptyWidgetBindingImpl;
import com.lanmerix.codebase.databinding.FragmentBookmarkSidebarBindingImpl;
import com.lanmerix.codebase.databinding.FragmentCmsDefaultUpdateBindingImpl;
import com.lanmerix.codebase.databinding.FragmentFeatureSlidePageBindingImpl;
import com.lanmerix.codebase.databinding.FragmentOfalldoneBindingImpl;
import com.lanmerix.codebase.databinding.FragmentOfapploginBindingImpl;
import com.lanmerix.codebase.databinding.FragmentOfcheckappupdateBindingImpl;
import com.lanmerix.codebase.databinding.FragmentOfcheckcontentupdateBindingImpl;
import com.lanmerix.codebase.databinding.FragmentOfinstallarcoreBindingImpl;
import com.lanmerix.codebase.databinding.FragmentOfregisterappBindingImpl;
import com.lanmerix.codebase.databinding.FragmentP3dkSidebarBindingImpl;
import com.lanmerix.codebase.databinding.FragmentProfListPageBindingImpl;
import com.lanmerix.codebase.databinding.FragmentProfSidebarBindingImpl;
import com.lanmerix.codebase.databinding.FragmentSideBarBindingImpl;
import com.lanmerix.codebase.databinding.FragmentSidebarAugmentedBindingImpl;
import com.lanmerix.codebase.databinding.FragmentSidebarBuilding3dBindingImpl;
import com.lanmerix.codebase.databinding.FragmentSidebarSimplesmartvuBindingImpl;
import com.lanmerix.codebase.databinding.HashtagWidgetBindingImpl;
import com.lanmerix.codebase.databinding.ImageViewWidgetBindingImpl;
import com.lanmerix.codebase.databinding.ItemBindingImpl;
import com.lanmerix.codebase.databinding.ItemListPageOverviewListBindingImpl;
import com.lanmerix.codebase.databinding.ItemProfOverviewListBindingImpl;
import com.lanmerix.codebase.databinding.ItemSimpleHomeScreenButtonBindingImpl;
import com.lanmerix.codebase.databinding.ItemSimpleListContentGroupBindingImpl;
import com.lanmerix.codebase.databinding.LaunchscreenFeatureLinkButtonBindingImpl;
import com.lanmerix.codebase.databinding.LayoutHorizontalSectionBindingImpl;
import com.lanmerix.codebase.databinding.MediaWidgetBindingImpl;
import com.lanmerix.codebase.databinding.MediaWidgetGridItemBindingImpl;
import com.lanmerix.codebase.databinding.MediaWidgetListItemBindingImpl;
import com.lanmerix.codebase.databinding.OnboardingNoInternetBindingImpl;
import com.lanmerix.codebase.databinding.OnboardingOnlineAgainBindingImpl;
import com.lanmerix.codebase.databinding.OnewheelOverlayBindingImpl;
import com.lanmerix.codebase.databinding.PagelistscreenFeatureLinkButtonBindingImpl;
import com.lanmerix.codebase.databinding.Panic3dkitOntableHudBindingImpl;
import com.lanmerix.codebase.databinding.Panic3dkitOntableHudBindingLandImpl;
import com.lanmerix.codebase.databinding.Panic3dkitTutorialDialogBindingImpl;
import com.lanmerix.codebase.databinding.PriceWidgetBindingImpl;
import com.lanmerix.codebase.databinding.ProductUrlWidgetBindingImpl;
import com.lanmerix.codebase.databinding.ProductWidgetBindingImpl;
import com.lanmerix.codebase.databinding.ScreenshotOverlayBindingImpl;
import com.lanmerix.codebase.databinding.SectionBindingImpl;
import com.lanmerix.codebase.databinding.SectionDoclibBindingImpl;
import com.lanmerix.codebase.databinding.SidebarActivityOverlayBindingImpl;
import com.lanmerix.codebase.databinding.SimpleSmartvuBrandingBindingImpl;
import com.lanmerix.codebase.databinding.SimplesmartvuOverlayBindingImpl;
import com.lanmerix.codebase.databinding.SmartviewBrowserLayoutBindingImpl;
import com.lanmerix.codebase.databinding.TextWidgetBindingImpl;
import com.lanmerix.codebase.databinding.TitleWidgetBindingImpl;
import com.lanmerix.codebase.databinding.ViewholderGridItemBindingImpl;
import com.lanmerix.codebase.databinding.ViewholderItemBindingImpl;
import com.lanmerix.codebase.databinding.ViewholderOnewheelBindingImpl;
import com.lanmerix.codebase.databinding.ViewholderProductWidgetBindingImpl;
import com.lanmerix.codebase.databinding.ViewholderSidebarItemBindingImpl;
import com.lanmerix.codebase.databinding.VrmodeWidgetBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and filled once, so one instance can serve any
 * number of inflations. Adding a binding layout means touching four places that must agree: a new
 * LAYOUT_ constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the helper that covers its
 * number, and one tag entry per layout variant in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key,
   * and getDataBinder reads 0 as "not a layout of this module". Numbering has to stay contiguous:
   * the helper split in getDataBinder depends on where each number falls.
   */
  private static final int LAYOUT_ACTIONBUTTONWIDGET = 1;

  /**
   * Each constant's value decides which helper handles its layout. Values 1 through 50 go to
   * internalGetViewDataBinding0 and 51 through 95 go to internalGetViewDataBinding1, so
   * renumbering a constant also means moving its case.
   */
  private static final int LAYOUT_ACTIVITYABOUTAPP = 2;

  private static final int LAYOUT_ACTIVITYADVANCEDMAP = 3;

  private static final int LAYOUT_ACTIVITYATLASSTARTING = 4;

  private static final int LAYOUT_ACTIVITYDOCUMENTLIBRARY = 5;

  private static final int LAYOUT_ACTIVITYGRIDNAVIGATIONPAGE = 6;

  private static final int LAYOUT_ACTIVITYIMAGEMAP = 7;

  private static final int LAYOUT_ACTIVITYLISTPAGESCREEN = 8;

  private static final int LAYOUT_ACTIVITYMAGAZINE = 9;

  private static final int LAYOUT_ACTIVITYMAP = 10;

  /**
   * One internal number stands for both the portrait and the landscape variant of this layout,
   * because they share a single resource id. The case for 11 tells the two apart by the tag on the
   * root view.
   */
  private static final int LAYOUT_ACTIVITYMAPCONTACT = 11;

  private static final int LAYOUT_ACTIVITYONBOARDING = 12;

  private static final int LAYOUT_ACTIVITYONDEMANDDOWNLOAD = 13;

  private static final int LAYOUT_ACTIVITYPDFVIEWER = 14;

  private static final int LAYOUT_ACTIVITYPICKERNAVIGATION = 15;

  private static final int LAYOUT_ACTIVITYPROFESSIONAL = 16;

  /**
   * Like 11, number 17 covers two layout variants under one resource id. The landscape and
   * portrait versions are told apart only by the root view's tag, inside the case.
   */
  private static final int LAYOUT_ACTIVITYSIMPLEHOMESCREEN = 17;

  private static final int LAYOUT_ACTIVITYSIMPLELIST = 18;

  private static final int LAYOUT_ACTIVITYSMARTVIEWCOLLECTION = 19;

  private static final int LAYOUT_ACTIVITYSMARTVULISTPAGE = 20;

  private static final int LAYOUT_ACTIVITYVFLAUNCHSCREEN = 21;

  private static final int LAYOUT_ARMODEBUTTONS = 22;

  private static final int LAYOUT_ARCOREOVERLAY = 23;

  private static final int LAYOUT_AUGMENTEDOVERLAY = 24;

  /**
   * Numbers in the middle of the range carry no special handling. The position matters only for
   * the split: 25 gives (25 - 1) / 50 = 0, so the first helper handles it.
   */
  private static final int LAYOUT_BASEPOPUPDIALOGFRAGMENT = 25;

  private static final int LAYOUT_BASIC360OVERLAY = 26;

  private static final int LAYOUT_BOOKMARKABLEPDFITEM = 27;

  private static final int LAYOUT_BUILDING3DOVERLAY = 28;

  private static final int LAYOUT_BULLETPOINTELEMENT = 29;

  private static final int LAYOUT_BULLETPOINTWIDGET = 30;

  private static final int LAYOUT_CAPTIONWIDGET = 31;

  private static final int LAYOUT_CATEGORYHEADER = 32;

  private static final int LAYOUT_CONFIGURATIONGROUPWIDGET = 33;

  private static final int LAYOUT_CONFIGURATIONWIDGET = 34;

  private static final int LAYOUT_CONFIGURATOROVERLAY = 35;

  private static final int LAYOUT_DESCRIPTIONWIDGET = 36;

  private static final int LAYOUT_DIALOGFORCEDAPPUPDATE = 37;

  private static final int LAYOUT_DIALOGITEMPREVIEWLISTPAGE = 38;

  private static final int LAYOUT_DIALOGITEMPREVIEWPROF = 39;

  private static final int LAYOUT_DIALOGKILLSWITCH = 40;

  private static final int LAYOUT_DIALOGFRAGMENTUPDATEAVAILABLE = 41;

  private static final int LAYOUT_ELEMENTLAYOUT = 42;

  private static final int LAYOUT_EMPTYWIDGET = 43;

  private static final int LAYOUT_FRAGMENTBOOKMARKSIDEBAR = 44;

  private static final int LAYOUT_FRAGMENTCMSDEFAULTUPDATE = 45;

  private static final int LAYOUT_FRAGMENTFEATURESLIDEPAGE = 46;

  private static final int LAYOUT_FRAGMENTOFALLDONE = 47;

  private static final int LAYOUT_FRAGMENTOFAPPLOGIN = 48;

  private static final int LAYOUT_FRAGMENTOFCHECKAPPUPDATE = 49;

  /**
   * 50 is the last number the first helper handles: (50 - 1) / 50 = 0. If a layout were inserted
   * before this point, the numbers of all later layouts would shift by one, and 50 would move
   * across to the second helper.
   */
  private static final int LAYOUT_FRAGMENTOFCHECKCONTENTUPDATE = 50;

  /**
   * 51 is the first number the second helper handles: (51 - 1) / 50 = 1. That case has to sit in
   * internalGetViewDataBinding1, or the first helper's switch misses it and returns null.
   */
  private static final int LAYOUT_FRAGMENTOFINSTALLARCORE = 51;

  private static final int LAYOUT_FRAGMENTOFREGISTERAPP = 52;

  private static final int LAYOUT_FRAGMENTP3DKSIDEBAR = 53;

  private static final int LAYOUT_FRAGMENTPROFLISTPAGE = 54;

  private static final int LAYOUT_FRAGMENTPROFSIDEBAR = 55;

  private static final int LAYOUT_FRAGMENTSIDEBAR = 56;

  private static final int LAYOUT_FRAGMENTSIDEBARAUGMENTED = 57;

  private static final int LAYOUT_FRAGMENTSIDEBARBUILDING3D = 58;

  private static final int LAYOUT_FRAGMENTSIDEBARSIMPLESMARTVU = 59;

  private static final int LAYOUT_HASHTAGWIDGET = 60;

  private static final int LAYOUT_IMAGEVIEWWIDGET = 61;

  private static final int LAYOUT_ITEM = 62;

  private static final int LAYOUT_ITEMLISTPAGEOVERVIEWLIST = 63;

  private static final int LAYOUT_ITEMPROFOVERVIEWLIST = 64;

  private static final int LAYOUT_ITEMSIMPLEHOMESCREENBUTTON = 65;

  private static final int LAYOUT_ITEMSIMPLELISTCONTENTGROUP = 66;

  private static final int LAYOUT_LAUNCHSCREENFEATURELINKBUTTON = 67;

  private static final int LAYOUT_LAYOUTHORIZONTALSECTION = 68;

  private static final int LAYOUT_MEDIAWIDGET = 69;

  private static final int LAYOUT_MEDIAWIDGETGRIDITEM = 70;

  private static final int LAYOUT_MEDIAWIDGETLISTITEM = 71;

  private static final int LAYOUT_ONBOARDINGNOINTERNET = 72;

  private static final int LAYOUT_ONBOARDINGONLINEAGAIN = 73;

  private static final int LAYOUT_ONEWHEELOVERLAY = 74;

  private static final int LAYOUT_PAGELISTSCREENFEATURELINKBUTTON = 75;

  /**
   * Number 76 is the third layout that has a landscape variant. Its case in the second helper
   * checks two tags, and both tags are listed in the reverse tag table.
   */
  private static final int LAYOUT_PANIC3DKITONTABLEHUD = 76;

  private static final int LAYOUT_PANIC3DKITTUTORIALDIALOG = 77;

  private static final int LAYOUT_PRICEWIDGET = 78;

  private static final int LAYOUT_PRODUCTURLWIDGET = 79;

  private static final int LAYOUT_PRODUCTWIDGET = 80;

  private static final int LAYOUT_SCREENSHOTOVERLAY = 81;

  private static final int LAYOUT_SECTION = 82;

  private static final int LAYOUT_SECTIONDOCLIB = 83;

  private static final int LAYOUT_SIDEBARACTIVITYOVERLAY = 84;

  private static final int LAYOUT_SIMPLESMARTVUBRANDING = 85;

  private static final int LAYOUT_SIMPLESMARTVUOVERLAY = 86;

  private static final int LAYOUT_SMARTVIEWBROWSERLAYOUT = 87;

  private static final int LAYOUT_TEXTWIDGET = 88;

  private static final int LAYOUT_TITLEWIDGET = 89;

  private static final int LAYOUT_VIEWHOLDERGRIDITEM = 90;

  private static final int LAYOUT_VIEWHOLDERITEM = 91;

  private static final int LAYOUT_VIEWHOLDERONEWHEEL = 92;

  private static final int LAYOUT_VIEWHOLDERPRODUCTWIDGET = 93;

  private static final int LAYOUT_VIEWHOLDERSIDEBARITEM = 94;

  /**
   * 95 is the largest number, so (95 - 1) / 50 = 1 and it still falls to the second helper. A
   * layout numbered 101 or above would give 2, which matches no branch in getDataBinder, so it
   * would need a third helper and a new branch there.
   */
  private static final int LAYOUT_VRMODEWIDGET = 95;

  /**
   * Maps resource layout ids, which are large and sparse, to the dense numbers above. The capacity
   * of 95 matches the 95 puts below, so the array does not have to grow while the static block
   * fills it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(95);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // Each resource id appears as a key only once; a second put with the same id would silently
    // replace the earlier number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.action_button_widget, LAYOUT_ACTIONBUTTONWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.activity_about_app, LAYOUT_ACTIVITYABOUTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.activity_advanced_map, LAYOUT_ACTIVITYADVANCEDMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.activity_atlas_starting, LAYOUT_ACTIVITYATLASSTARTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.activity_document_library, LAYOUT_ACTIVITYDOCUMENTLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.activity_grid_navigation_page, LAYOUT_ACTIVITYGRIDNAVIGATIONPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.activity_imagemap, LAYOUT_ACTIVITYIMAGEMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.activity_list_page_screen, LAYOUT_ACTIVITYLISTPAGESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.activity_magazine, LAYOUT_ACTIVITYMAGAZINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.activity_map, LAYOUT_ACTIVITYMAP);
    // Only one entry per resource id is needed, even though this layout has a landscape variant.
    // The tag on the view, not the resource id, picks the variant later.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.activity_map_contact, LAYOUT_ACTIVITYMAPCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.activity_ondemand_download, LAYOUT_ACTIVITYONDEMANDDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.activity_pdf_viewer, LAYOUT_ACTIVITYPDFVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.activity_picker_navigation, LAYOUT_ACTIVITYPICKERNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.activity_professional, LAYOUT_ACTIVITYPROFESSIONAL);
    // Here too, one put covers both the portrait and the landscape file of the layout, since they
    // share this resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.activity_simple_home_screen, LAYOUT_ACTIVITYSIMPLEHOMESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.activity_simple_list, LAYOUT_ACTIVITYSIMPLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.activity_smartview_collection, LAYOUT_ACTIVITYSMARTVIEWCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.activity_smartvu_list_page, LAYOUT_ACTIVITYSMARTVULISTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.activity_vflaunch_screen, LAYOUT_ACTIVITYVFLAUNCHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.ar_mode_buttons, LAYOUT_ARMODEBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.arcore_overlay, LAYOUT_ARCOREOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.augmented_overlay, LAYOUT_AUGMENTEDOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.base_popup_dialog_fragment, LAYOUT_BASEPOPUPDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.basic360_overlay, LAYOUT_BASIC360OVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.bookmarkable_pdf_item, LAYOUT_BOOKMARKABLEPDFITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.building_3d_overlay, LAYOUT_BUILDING3DOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.bullet_point_element, LAYOUT_BULLETPOINTELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.bullet_point_widget, LAYOUT_BULLETPOINTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.caption_widget, LAYOUT_CAPTIONWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.category_header, LAYOUT_CATEGORYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.configuration_group_widget, LAYOUT_CONFIGURATIONGROUPWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.configuration_widget, LAYOUT_CONFIGURATIONWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.configurator_overlay, LAYOUT_CONFIGURATOROVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.description_widget, LAYOUT_DESCRIPTIONWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.dialog_forced_app_update, LAYOUT_DIALOGFORCEDAPPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.dialog_item_preview_list_page, LAYOUT_DIALOGITEMPREVIEWLISTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.dialog_item_preview_prof, LAYOUT_DIALOGITEMPREVIEWPROF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.dialog_killswitch, LAYOUT_DIALOGKILLSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.dialogfragment_update_available, LAYOUT_DIALOGFRAGMENTUPDATEAVAILABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.element_layout, LAYOUT_ELEMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.empty_widget, LAYOUT_EMPTYWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.fragment_bookmark_sidebar, LAYOUT_FRAGMENTBOOKMARKSIDEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.fragment_cms_default_update, LAYOUT_FRAGMENTCMSDEFAULTUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.fragment_feature_slide_page, LAYOUT_FRAGMENTFEATURESLIDEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.fragment_ofalldone, LAYOUT_FRAGMENTOFALLDONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.fragment_ofapplogin, LAYOUT_FRAGMENTOFAPPLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.fragment_ofcheckappupdate, LAYOUT_FRAGMENTOFCHECKAPPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.fragment_ofcheckcontentupdate, LAYOUT_FRAGMENTOFCHECKCONTENTUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.fragment_ofinstallarcore, LAYOUT_FRAGMENTOFINSTALLARCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.fragment_ofregisterapp, LAYOUT_FRAGMENTOFREGISTERAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.fragment_p3dk_sidebar, LAYOUT_FRAGMENTP3DKSIDEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.fragment_prof_list_page, LAYOUT_FRAGMENTPROFLISTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.fragment_prof_sidebar, LAYOUT_FRAGMENTPROFSIDEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.fragment_side_bar, LAYOUT_FRAGMENTSIDEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.fragment_sidebar_augmented, LAYOUT_FRAGMENTSIDEBARAUGMENTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.fragment_sidebar_building3d, LAYOUT_FRAGMENTSIDEBARBUILDING3D);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.fragment_sidebar_simplesmartvu, LAYOUT_FRAGMENTSIDEBARSIMPLESMARTVU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.hashtag_widget, LAYOUT_HASHTAGWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.image_view_widget, LAYOUT_IMAGEVIEWWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.item, LAYOUT_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.item_list_page_overview_list, LAYOUT_ITEMLISTPAGEOVERVIEWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.item_prof_overview_list, LAYOUT_ITEMPROFOVERVIEWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.item_simple_home_screen_button, LAYOUT_ITEMSIMPLEHOMESCREENBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.item_simple_list_content_group, LAYOUT_ITEMSIMPLELISTCONTENTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.launchscreen_feature_link_button, LAYOUT_LAUNCHSCREENFEATURELINKBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.layout_horizontal_section, LAYOUT_LAYOUTHORIZONTALSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.media_widget, LAYOUT_MEDIAWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.media_widget_grid_item, LAYOUT_MEDIAWIDGETGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.media_widget_list_item, LAYOUT_MEDIAWIDGETLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.onboarding_no_internet, LAYOUT_ONBOARDINGNOINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.onboarding_online_again, LAYOUT_ONBOARDINGONLINEAGAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.onewheel_overlay, LAYOUT_ONEWHEELOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.pagelistscreen_feature_link_button, LAYOUT_PAGELISTSCREENFEATURELINKBUTTON);
    // This is the third layout with a landscape variant. As with the other two, a single resource
    // id key is enough, and the tag check in the helper handles the split.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.panic3dkit_ontable_hud, LAYOUT_PANIC3DKITONTABLEHUD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.panic3dkit_tutorial_dialog, LAYOUT_PANIC3DKITTUTORIALDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.price_widget, LAYOUT_PRICEWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.product_url_widget, LAYOUT_PRODUCTURLWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.product_widget, LAYOUT_PRODUCTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.screenshot_overlay, LAYOUT_SCREENSHOTOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.section, LAYOUT_SECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.section_doclib, LAYOUT_SECTIONDOCLIB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.sidebar_activity_overlay, LAYOUT_SIDEBARACTIVITYOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.simple_smartvu_branding, LAYOUT_SIMPLESMARTVUBRANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.simplesmartvu_overlay, LAYOUT_SIMPLESMARTVUOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.smartview_browser_layout, LAYOUT_SMARTVIEWBROWSERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.text_widget, LAYOUT_TEXTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.title_widget, LAYOUT_TITLEWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.viewholder_grid_item, LAYOUT_VIEWHOLDERGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.viewholder_item, LAYOUT_VIEWHOLDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.viewholder_onewheel, LAYOUT_VIEWHOLDERONEWHEEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.viewholder_product_widget, LAYOUT_VIEWHOLDERPRODUCTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.viewholder_sidebar_item, LAYOUT_VIEWHOLDERSIDEBARITEM);
    // Last of 95 puts. A resource id left out of this block yields 0 in getDataBinder, and the
    // result is null rather than an exception.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmerix.codebase.R.layout.vrmode_widget, LAYOUT_VRMODEWIDGET);
  }

  /**
   * Builds the binding for internal numbers 1 to 50. getDataBinder has already turned the resource
   * id into internalId and checked that the tag is not null. Each case compares the tag with the
   * exact expected string and constructs that binding class with the given component and view.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Switches on the dense internal number rather than on the resource id. Constant case labels
    // need compile-time constants, and LAYOUT_ values are compile-time constants.
    switch(internalId) {
      case  LAYOUT_ACTIONBUTTONWIDGET: {
        // The tag must equal the exact string, directory prefix and suffix included. The string
        // literal is the receiver of equals, so a non-String tag simply fails the match instead of
        // throwing a ClassCastException.
        if ("layout/action_button_widget_0".equals(tag)) {
          return new ActionButtonWidgetBindingImpl(component, view);
        }
        // A tag that does not match means the view was not inflated from the expected layout file.
        // The message includes the received tag so the mismatch can be traced; this case does not
        // fall back to null.
        throw new IllegalArgumentException("The tag for action_button_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYABOUTAPP: {
        if ("layout/activity_about_app_0".equals(tag)) {
          return new ActivityAboutAppBindingImpl(component, view);
        }
        // Same pattern as the first case: the tag matches, the binding is built, or the call
        // throws. A throw here ends getDataBinder too, because no other mapper is tried after an
        // exception.
        throw new IllegalArgumentException("The tag for activity_about_app is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADVANCEDMAP: {
        if ("layout/activity_advanced_map_0".equals(tag)) {
          return new ActivityAdvancedMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_advanced_map is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYATLASSTARTING: {
        if ("layout/activity_atlas_starting_0".equals(tag)) {
          return new ActivityAtlasStartingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_atlas_starting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOCUMENTLIBRARY: {
        if ("layout/activity_document_library_0".equals(tag)) {
          return new ActivityDocumentLibraryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_document_library is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGRIDNAVIGATIONPAGE: {
        if ("layout/activity_grid_navigation_page_0".equals(tag)) {
          return new ActivityGridNavigationPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_grid_navigation_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMAGEMAP: {
        if ("layout/activity_imagemap_0".equals(tag)) {
          return new ActivityImagemapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_imagemap is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLISTPAGESCREEN: {
        if ("layout/activity_list_page_screen_0".equals(tag)) {
          return new ActivityListPageScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_list_page_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAGAZINE: {
        if ("layout/activity_magazine_0".equals(tag)) {
          return new ActivityMagazineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_magazine is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAP: {
        if ("layout/activity_map_0".equals(tag)) {
          return new ActivityMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_map is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAPCONTACT: {
        // Checks the portrait tag first and then the landscape tag. Both are exact string
        // comparisons, so the order does not change the result; at most one of the two can match.
        if ("layout/activity_map_contact_0".equals(tag)) {
          return new ActivityMapContactBindingImpl(component, view);
        }
        if ("layout-land/activity_map_contact_0".equals(tag)) {
          // Builds a different binding class for the landscape layout file, although the resource
          // id and internal number are the same as for portrait. A tag from either directory is
          // accepted, and anything else reaches the throw below.
          return new ActivityMapContactBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_map_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONBOARDING: {
        if ("layout/activity_onboarding_0".equals(tag)) {
          return new ActivityOnboardingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONDEMANDDOWNLOAD: {
        if ("layout/activity_ondemand_download_0".equals(tag)) {
          return new ActivityOndemandDownloadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ondemand_download is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPDFVIEWER: {
        if ("layout/activity_pdf_viewer_0".equals(tag)) {
          return new ActivityPdfViewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pdf_viewer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPICKERNAVIGATION: {
        if ("layout/activity_picker_navigation_0".equals(tag)) {
          return new ActivityPickerNavigationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_picker_navigation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROFESSIONAL: {
        if ("layout/activity_professional_0".equals(tag)) {
          return new ActivityProfessionalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_professional is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIMPLEHOMESCREEN: {
        // In this case the landscape tag is checked before the portrait tag, the reverse of case
        // 11. Because equals needs an exact match, the two orders behave the same.
        if ("layout-land/activity_simple_home_screen_0".equals(tag)) {
          return new ActivitySimpleHomeScreenBindingLandImpl(component, view);
        }
        // The portrait binding is built only when the tag carries the plain layout directory
        // prefix. A tag such as one from another resource qualifier directory would fall through
        // to the exception.
        if ("layout/activity_simple_home_screen_0".equals(tag)) {
          return new ActivitySimpleHomeScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_simple_home_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIMPLELIST: {
        if ("layout/activity_simple_list_0".equals(tag)) {
          return new ActivitySimpleListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_simple_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSMARTVIEWCOLLECTION: {
        if ("layout/activity_smartview_collection_0".equals(tag)) {
          return new ActivitySmartviewCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_smartview_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSMARTVULISTPAGE: {
        if ("layout/activity_smartvu_list_page_0".equals(tag)) {
          return new ActivitySmartvuListPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_smartvu_list_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVFLAUNCHSCREEN: {
        if ("layout/activity_vflaunch_screen_0".equals(tag)) {
          return new ActivityVflaunchScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vflaunch_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ARMODEBUTTONS: {
        if ("layout/ar_mode_buttons_0".equals(tag)) {
          return new ArModeButtonsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ar_mode_buttons is invalid. Received: " + tag);
      }
      case  LAYOUT_ARCOREOVERLAY: {
        if ("layout/arcore_overlay_0".equals(tag)) {
          return new ArcoreOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for arcore_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_AUGMENTEDOVERLAY: {
        if ("layout/augmented_overlay_0".equals(tag)) {
          return new AugmentedOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for augmented_overlay is invalid. Received: " + tag);
      }
      // Dialog and fragment layouts follow the same rule as activity layouts: the tag decides the
      // class, and nothing here depends on what kind of component inflated the view.
      case  LAYOUT_BASEPOPUPDIALOGFRAGMENT: {
        if ("layout/base_popup_dialog_fragment_0".equals(tag)) {
          return new BasePopupDialogFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_popup_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BASIC360OVERLAY: {
        if ("layout/basic360_overlay_0".equals(tag)) {
          return new Basic360OverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for basic360_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKMARKABLEPDFITEM: {
        if ("layout/bookmarkable_pdf_item_0".equals(tag)) {
          return new BookmarkablePdfItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bookmarkable_pdf_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BUILDING3DOVERLAY: {
        if ("layout/building_3d_overlay_0".equals(tag)) {
          return new Building3dOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for building_3d_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_BULLETPOINTELEMENT: {
        if ("layout/bullet_point_element_0".equals(tag)) {
          return new BulletPointElementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bullet_point_element is invalid. Received: " + tag);
      }
      case  LAYOUT_BULLETPOINTWIDGET: {
        if ("layout/bullet_point_widget_0".equals(tag)) {
          return new BulletPointWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bullet_point_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_CAPTIONWIDGET: {
        if ("layout/caption_widget_0".equals(tag)) {
          return new CaptionWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for caption_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_CATEGORYHEADER: {
        if ("layout/category_header_0".equals(tag)) {
          return new CategoryHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for category_header is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIGURATIONGROUPWIDGET: {
        if ("layout/configuration_group_widget_0".equals(tag)) {
          return new ConfigurationGroupWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for configuration_group_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIGURATIONWIDGET: {
        if ("layout/configuration_widget_0".equals(tag)) {
          return new ConfigurationWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for configuration_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIGURATOROVERLAY: {
        if ("layout/configurator_overlay_0".equals(tag)) {
          return new ConfiguratorOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for configurator_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_DESCRIPTIONWIDGET: {
        if ("layout/description_widget_0".equals(tag)) {
          return new DescriptionWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for description_widget is invalid. Received: " + tag);
      }
      // The error message names the layout without its directory prefix or suffix, while the
      // received tag is printed in full. The difference between the two shows which part of the
      // tag was wrong.
      case  LAYOUT_DIALOGFORCEDAPPUPDATE: {
        if ("layout/dialog_forced_app_update_0".equals(tag)) {
          return new DialogForcedAppUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_forced_app_update is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGITEMPREVIEWLISTPAGE: {
        if ("layout/dialog_item_preview_list_page_0".equals(tag)) {
          return new DialogItemPreviewListPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_item_preview_list_page is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGITEMPREVIEWPROF: {
        if ("layout/dialog_item_preview_prof_0".equals(tag)) {
          return new DialogItemPreviewProfBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_item_preview_prof is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGKILLSWITCH: {
        if ("layout/dialog_killswitch_0".equals(tag)) {
          return new DialogKillswitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_killswitch is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTUPDATEAVAILABLE: {
        if ("layout/dialogfragment_update_available_0".equals(tag)) {
          return new DialogfragmentUpdateAvailableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialogfragment_update_available is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTLAYOUT: {
        if ("layout/element_layout_0".equals(tag)) {
          return new ElementLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EMPTYWIDGET: {
        if ("layout/empty_widget_0".equals(tag)) {
          return new EmptyWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for empty_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOOKMARKSIDEBAR: {
        if ("layout/fragment_bookmark_sidebar_0".equals(tag)) {
          return new FragmentBookmarkSidebarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bookmark_sidebar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCMSDEFAULTUPDATE: {
        if ("layout/fragment_cms_default_update_0".equals(tag)) {
          return new FragmentCmsDefaultUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cms_default_update is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEATURESLIDEPAGE: {
        if ("layout/fragment_feature_slide_page_0".equals(tag)) {
          return new FragmentFeatureSlidePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feature_slide_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOFALLDONE: {
        if ("layout/fragment_ofalldone_0".equals(tag)) {
          return new FragmentOfalldoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ofalldone is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOFAPPLOGIN: {
        if ("layout/fragment_ofapplogin_0".equals(tag)) {
          return new FragmentOfapploginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ofapplogin is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOFCHECKAPPUPDATE: {
        if ("layout/fragment_ofcheckappupdate_0".equals(tag)) {
          return new FragmentOfcheckappupdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ofcheckappupdate is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOFCHECKCONTENTUPDATE: {
        // Last case of the first helper, number 50. The same tag-check pattern applies here as in
        // every other case.
        if ("layout/fragment_ofcheckcontentupdate_0".equals(tag)) {
          return new FragmentOfcheckcontentupdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ofcheckcontentupdate is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId has no case in this switch. Because getDataBinder sends only 1
    // to 50 here and every number from 1 to 50 has a case, this line runs only if the constants
    // and cases fall out of step.
    return null;
  }

  /**
   * Builds the binding for internal numbers 51 to 95, with the same contract as the first helper:
   * the tag must match exactly or the call throws, and a number with no case returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // First case of the second helper, number 51. Its position follows from the split rule: (51
      // - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTOFINSTALLARCORE: {
        if ("layout/fragment_ofinstallarcore_0".equals(tag)) {
          return new FragmentOfinstallarcoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ofinstallarcore is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOFREGISTERAPP: {
        if ("layout/fragment_ofregisterapp_0".equals(tag)) {
          return new FragmentOfregisterappBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ofregisterapp is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTP3DKSIDEBAR: {
        if ("layout/fragment_p3dk_sidebar_0".equals(tag)) {
          return new FragmentP3dkSidebarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_p3dk_sidebar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFLISTPAGE: {
        if ("layout/fragment_prof_list_page_0".equals(tag)) {
          return new FragmentProfListPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_prof_list_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFSIDEBAR: {
        if ("layout/fragment_prof_sidebar_0".equals(tag)) {
          return new FragmentProfSidebarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_prof_sidebar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIDEBAR: {
        if ("layout/fragment_side_bar_0".equals(tag)) {
          return new FragmentSideBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_side_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIDEBARAUGMENTED: {
        if ("layout/fragment_sidebar_augmented_0".equals(tag)) {
          return new FragmentSidebarAugmentedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sidebar_augmented is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIDEBARBUILDING3D: {
        if ("layout/fragment_sidebar_building3d_0".equals(tag)) {
          return new FragmentSidebarBuilding3dBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sidebar_building3d is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIDEBARSIMPLESMARTVU: {
        if ("layout/fragment_sidebar_simplesmartvu_0".equals(tag)) {
          return new FragmentSidebarSimplesmartvuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sidebar_simplesmartvu is invalid. Received: " + tag);
      }
      case  LAYOUT_HASHTAGWIDGET: {
        if ("layout/hashtag_widget_0".equals(tag)) {
          return new HashtagWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hashtag_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_IMAGEVIEWWIDGET: {
        if ("layout/image_view_widget_0".equals(tag)) {
          return new ImageViewWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for image_view_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM: {
        // The tag for this short layout name is compared as a whole string, so tags of other
        // layouts that begin with the same word, such as the overview list items, cannot match it
        // by accident.
        if ("layout/item_0".equals(tag)) {
          return new ItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLISTPAGEOVERVIEWLIST: {
        if ("layout/item_list_page_overview_list_0".equals(tag)) {
          return new ItemListPageOverviewListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_page_overview_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROFOVERVIEWLIST: {
        if ("layout/item_prof_overview_list_0".equals(tag)) {
          return new ItemProfOverviewListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_prof_overview_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSIMPLEHOMESCREENBUTTON: {
        if ("layout/item_simple_home_screen_button_0".equals(tag)) {
          return new ItemSimpleHomeScreenButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_simple_home_screen_button is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSIMPLELISTCONTENTGROUP: {
        if ("layout/item_simple_list_content_group_0".equals(tag)) {
          return new ItemSimpleListContentGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_simple_list_content_group is invalid. Received: " + tag);
      }
      case  LAYOUT_LAUNCHSCREENFEATURELINKBUTTON: {
        if ("layout/launchscreen_feature_link_button_0".equals(tag)) {
          return new LaunchscreenFeatureLinkButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for launchscreen_feature_link_button is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHORIZONTALSECTION: {
        if ("layout/layout_horizontal_section_0".equals(tag)) {
          return new LayoutHorizontalSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_horizontal_section is invalid. Received: " + tag);
      }
      // The three media layouts each have their own tag and binding class. Reusing one of the item
      // bindings for another layout would fail the tag check and throw.
      case  LAYOUT_MEDIAWIDGET: {
        if ("layout/media_widget_0".equals(tag)) {
          return new MediaWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for media_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDIAWIDGETGRIDITEM: {
        if ("layout/media_widget_grid_item_0".equals(tag)) {
          return new MediaWidgetGridItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for media_widget_grid_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDIAWIDGETLISTITEM: {
        if ("layout/media_widget_list_item_0".equals(tag)) {
          return new MediaWidgetListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for media_widget_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ONBOARDINGNOINTERNET: {
        if ("layout/onboarding_no_internet_0".equals(tag)) {
          return new OnboardingNoInternetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_no_internet is invalid. Received: " + tag);
      }
      case  LAYOUT_ONBOARDINGONLINEAGAIN: {
        if ("layout/onboarding_online_again_0".equals(tag)) {
          return new OnboardingOnlineAgainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_online_again is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEWHEELOVERLAY: {
        if ("layout/onewheel_overlay_0".equals(tag)) {
          return new OnewheelOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for onewheel_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_PAGELISTSCREENFEATURELINKBUTTON: {
        if ("layout/pagelistscreen_feature_link_button_0".equals(tag)) {
          return new PagelistscreenFeatureLinkButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pagelistscreen_feature_link_button is invalid. Received: " + tag);
      }
      case  LAYOUT_PANIC3DKITONTABLEHUD: {
        // Second layout in this helper with two variants. Portrait is checked first, and both
        // compare the whole tag.
        if ("layout/panic3dkit_ontable_hud_0".equals(tag)) {
          return new Panic3dkitOntableHudBindingImpl(component, view);
        }
        if ("layout-land/panic3dkit_ontable_hud_0".equals(tag)) {
          // The landscape binding class is built only for the landscape directory tag. The
          // resource id and internal number (76) stay the same as for portrait.
          return new Panic3dkitOntableHudBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for panic3dkit_ontable_hud is invalid. Received: " + tag);
      }
      case  LAYOUT_PANIC3DKITTUTORIALDIALOG: {
        if ("layout/panic3dkit_tutorial_dialog_0".equals(tag)) {
          return new Panic3dkitTutorialDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for panic3dkit_tutorial_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_PRICEWIDGET: {
        if ("layout/price_widget_0".equals(tag)) {
          return new PriceWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for price_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTURLWIDGET: {
        if ("layout/product_url_widget_0".equals(tag)) {
          return new ProductUrlWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for product_url_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTWIDGET: {
        if ("layout/product_widget_0".equals(tag)) {
          return new ProductWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for product_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENSHOTOVERLAY: {
        if ("layout/screenshot_overlay_0".equals(tag)) {
          return new ScreenshotOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screenshot_overlay is invalid. Received: " + tag);
      }
      // This case and the next have names that begin alike, yet their tags differ ("section_0"
      // against "section_doclib_0"), so each view maps to exactly one class.
      case  LAYOUT_SECTION: {
        if ("layout/section_0".equals(tag)) {
          return new SectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONDOCLIB: {
        if ("layout/section_doclib_0".equals(tag)) {
          return new SectionDoclibBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_doclib is invalid. Received: " + tag);
      }
      case  LAYOUT_SIDEBARACTIVITYOVERLAY: {
        if ("layout/sidebar_activity_overlay_0".equals(tag)) {
          return new SidebarActivityOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sidebar_activity_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_SIMPLESMARTVUBRANDING: {
        if ("layout/simple_smartvu_branding_0".equals(tag)) {
          return new SimpleSmartvuBrandingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for simple_smartvu_branding is invalid. Received: " + tag);
      }
      case  LAYOUT_SIMPLESMARTVUOVERLAY: {
        if ("layout/simplesmartvu_overlay_0".equals(tag)) {
          return new SimplesmartvuOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for simplesmartvu_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_SMARTVIEWBROWSERLAYOUT: {
        if ("layout/smartview_browser_layout_0".equals(tag)) {
          return new SmartviewBrowserLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smartview_browser_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TEXTWIDGET: {
        if ("layout/text_widget_0".equals(tag)) {
          return new TextWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for text_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_TITLEWIDGET: {
        if ("layout/title_widget_0".equals(tag)) {
          return new TitleWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for title_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOLDERGRIDITEM: {
        if ("layout/viewholder_grid_item_0".equals(tag)) {
          return new ViewholderGridItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_grid_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOLDERITEM: {
        if ("layout/viewholder_item_0".equals(tag)) {
          return new ViewholderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOLDERONEWHEEL: {
        if ("layout/viewholder_onewheel_0".equals(tag)) {
          return new ViewholderOnewheelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_onewheel is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOLDERPRODUCTWIDGET: {
        if ("layout/viewholder_product_widget_0".equals(tag)) {
          return new ViewholderProductWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_product_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOLDERSIDEBARITEM: {
        if ("layout/viewholder_sidebar_item_0".equals(tag)) {
          return new ViewholderSidebarItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_sidebar_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VRMODEWIDGET: {
        // Last case overall, number 95. If a new layout takes number 96, its case belongs in this
        // helper after this one, and it needs a matching constant and lookup entry.
        if ("layout/vrmode_widget_0".equals(tag)) {
          return new VrmodeWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vrmode_widget is invalid. Received: " + tag);
      }
    }
    // As in the first helper, this runs only when the constants and cases disagree, since numbers
    // 51 to 95 all have cases here.
    return null;
  }

  /**
   * Entry point for a single root view. It returns a binding only for layouts listed in
   * INTERNAL_LAYOUT_ID_LOOKUP. A null result means this mapper does not handle the layout id; a
   * tag that is missing or wrong for a known id throws instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that is not in the table gives 0, the SparseIntArray default. For example, a
    // layout from another module that has no entry here yields 0 and skips straight to the null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive numbers are handled, which is why the constants start at 1. With a known id,
    // view must not be null, because getTag is called on it next.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down so that each helper can pick the layout variant
      // without calling the view again.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag is treated as an error, not as "unknown", so
        // the caller gets an exception rather than a null binding.
        throw new RuntimeException("view must have a tag");
      }
      // Picks the helper by dividing the number minus one by 50. For example, 11 gives 10 / 50 = 0
      // and goes to the first helper; 76 gives 75 / 50 = 1 and goes to the second. Subtracting one
      // keeps 50 in group 0, since 50 / 50 would be 1.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layout ids, and also for a quotient other than 0 or 1, which the current
    // range from 1 to 95 cannot produce.
    return null;
  }

  /**
   * Variant for layouts inflated into several root views; only the first view's tag is read. For
   * known ids it checks that the tag is present and otherwise returns null, so this mapper builds
   * no multi-root binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null at once, before the lookup, so views[0] below is never
    // read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-id-to-number table as the single-view method. An unknown id gives 0,
    // skips the tag check, and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is examined; tags on the other roots in the array are not read
      // here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same rule as the single-view method: for a known layout, a missing tag is an error, not
        // a null result.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to the resource layout id. It is used to
   * recognize which layout a tagged view came from, and it returns 0 whenever the tag is unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag returns 0 before the map is touched. 0 is also the value for unknown tags, so
      // callers see the two cases the same way.
      return 0;
    }
    // The first access to InnerLayoutIdLookup triggers its class initialization, which fills the
    // map, so the table costs nothing until a tag lookup is needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing; returning tmpVal directly when it is null would throw
    // a NullPointerException. For example, "layout/item_0" returns the item layout's id, while
    // "layout/item_1" is absent and returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name through InnerBrLookup. An id with no entry returns
   * null, because SparseArray.get returns null for a missing key. For example, 9 gives "page" and
   * 11 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initializes InnerBrLookup and fills its 11 entries; later calls only read the
    // array.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers for modules whose bindings this module's layouts may use. A new ArrayList
   * and new mapper instances are created on each call; none are cached here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two adds below, so a third dependency would only make the list
    // grow, not fail.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The base adapters mapper from the data binding library comes first, followed by the mapper
    // of this app's image view module.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanmerix.parallax_imageview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds names for binding variable ids from 0 to 10. It is initialized only when
   * convertBrIdToString first runs, so those ids must stay in step with the BR ids that the
   * bindings use.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 11 equals the number of puts below, keys 0 through 10.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // Key 0 is the library's "_all" entry, which stands for every property at once rather than
      // for a single variable. The remaining keys are in alphabetical order of their names.
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "advActivity");
      sKeys.put(3, "config");
      sKeys.put(4, "configOption");
      sKeys.put(5, "configProp");
      sKeys.put(6, "feature");
      sKeys.put(7, "featureLink");
      sKeys.put(8, "obj");
      sKeys.put(9, "page");
      // Last entry, id 10. A variable added to the layouts needs a matching id and name here, or
      // convertBrIdToString returns null for it.
      sKeys.put(10, "shareItem");
    }
  }

  /**
   * Holds the tag-to-resource-id map behind getLayoutId. It is filled when getLayoutId first reads
   * it, and it is separate from INTERNAL_LAYOUT_ID_LOOKUP, which maps in the opposite direction to
   * internal numbers.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The map holds 98 entries: 95 layouts plus one extra tag for each of the three landscape
     * variants. The 98 passed in is the initial capacity, not a limit on entries.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(98);

    static {
      // Keys are the full tag strings that the helpers compare against, directory prefix included.
      // Each key here should equal the literal in its helper case, or getLayoutId and
      // getDataBinder will disagree about the same view.
      sKeys.put("layout/action_button_widget_0", com.lanmerix.codebase.R.layout.action_button_widget);
      sKeys.put("layout/activity_about_app_0", com.lanmerix.codebase.R.layout.activity_about_app);
      sKeys.put("layout/activity_advanced_map_0", com.lanmerix.codebase.R.layout.activity_advanced_map);
      sKeys.put("layout/activity_atlas_starting_0", com.lanmerix.codebase.R.layout.activity_atlas_starting);
      sKeys.put("layout/activity_document_library_0", com.lanmerix.codebase.R.layout.activity_document_library);
      sKeys.put("layout/activity_grid_navigation_page_0", com.lanmerix.codebase.R.layout.activity_grid_navigation_page);
      sKeys.put("layout/activity_imagemap_0", com.lanmerix.codebase.R.layout.activity_imagemap);
      sKeys.put("layout/activity_list_page_screen_0", com.lanmerix.codebase.R.layout.activity_list_page_screen);
      sKeys.put("layout/activity_magazine_0", com.lanmerix.codebase.R.layout.activity_magazine);
      sKeys.put("layout/activity_map_0", com.lanmerix.codebase.R.layout.activity_map);
      sKeys.put("layout/activity_map_contact_0", com.lanmerix.codebase.R.layout.activity_map_contact);
      // The landscape tag maps to the same resource id as the portrait tag on the line above.
      // Either variant's root view therefore reports one layout id.
      sKeys.put("layout-land/activity_map_contact_0", com.lanmerix.codebase.R.layout.activity_map_contact);
      sKeys.put("layout/activity_onboarding_0", com.lanmerix.codebase.R.layout.activity_onboarding);
      sKeys.put("layout/activity_ondemand_download_0", com.lanmerix.codebase.R.layout.activity_ondemand_download);
      sKeys.put("layout/activity_pdf_viewer_0", com.lanmerix.codebase.R.layout.activity_pdf_viewer);
      sKeys.put("layout/activity_picker_navigation_0", com.lanmerix.codebase.R.layout.activity_picker_navigation);
      sKeys.put("layout/activity_professional_0", com.lanmerix.codebase.R.layout.activity_professional);
      // The landscape tag is listed first for this layout, mirroring the order in its helper case.
      // A HashMap ignores insertion order, so the order has no effect on lookups.
      sKeys.put("layout-land/activity_simple_home_screen_0", com.lanmerix.codebase.R.layout.activity_simple_home_screen);
      // The portrait tag maps to the same resource id as the landscape entry just above it.
      // getLayoutId cannot tell the two variants apart; only the helper's tag check does that.
      sKeys.put("layout/activity_simple_home_screen_0", com.lanmerix.codebase.R.layout.activity_simple_home_screen);
      sKeys.put("layout/activity_simple_list_0", com.lanmerix.codebase.R.layout.activity_simple_list);
      sKeys.put("layout/activity_smartview_collection_0", com.lanmerix.codebase.R.layout.activity_smartview_collection);
      sKeys.put("layout/activity_smartvu_list_page_0", com.lanmerix.codebase.R.layout.activity_smartvu_list_page);
      sKeys.put("layout/activity_vflaunch_screen_0", com.lanmerix.codebase.R.layout.activity_vflaunch_screen);
      sKeys.put("layout/ar_mode_buttons_0", com.lanmerix.codebase.R.layout.ar_mode_buttons);
      sKeys.put("layout/arcore_overlay_0", com.lanmerix.codebase.R.layout.arcore_overlay);
      sKeys.put("layout/augmented_overlay_0", com.lanmerix.codebase.R.layout.augmented_overlay);
      sKeys.put("layout/base_popup_dialog_fragment_0", com.lanmerix.codebase.R.layout.base_popup_dialog_fragment);
      sKeys.put("layout/basic360_overlay_0", com.lanmerix.codebase.R.layout.basic360_overlay);
      sKeys.put("layout/bookmarkable_pdf_item_0", com.lanmerix.codebase.R.layout.bookmarkable_pdf_item);
      sKeys.put("layout/building_3d_overlay_0", com.lanmerix.codebase.R.layout.building_3d_overlay);
      sKeys.put("layout/bullet_point_element_0", com.lanmerix.codebase.R.layout.bullet_point_element);
      sKeys.put("layout/bullet_point_widget_0", com.lanmerix.codebase.R.layout.bullet_point_widget);
      sKeys.put("layout/caption_widget_0", com.lanmerix.codebase.R.layout.caption_widget);
      sKeys.put("layout/category_header_0", com.lanmerix.codebase.R.layout.category_header);
      sKeys.put("layout/configuration_group_widget_0", com.lanmerix.codebase.R.layout.configuration_group_widget);
      sKeys.put("layout/configuration_widget_0", com.lanmerix.codebase.R.layout.configuration_widget);
      sKeys.put("layout/configurator_overlay_0", com.lanmerix.codebase.R.layout.configurator_overlay);
      sKeys.put("layout/description_widget_0", com.lanmerix.codebase.R.layout.description_widget);
      sKeys.put("layout/dialog_forced_app_update_0", com.lanmerix.codebase.R.layout.dialog_forced_app_update);
      sKeys.put("layout/dialog_item_preview_list_page_0", com.lanmerix.codebase.R.layout.dialog_item_preview_list_page);
      sKeys.put("layout/dialog_item_preview_prof_0", com.lanmerix.codebase.R.layout.dialog_item_preview_prof);
      sKeys.put("layout/dialog_killswitch_0", com.lanmerix.codebase.R.layout.dialog_killswitch);
      sKeys.put("layout/dialogfragment_update_available_0", com.lanmerix.codebase.R.layout.dialogfragment_update_available);
      sKeys.put("layout/element_layout_0", com.lanmerix.codebase.R.layout.element_layout);
      sKeys.put("layout/empty_widget_0", com.lanmerix.codebase.R.layout.empty_widget);
      sKeys.put("layout/fragment_bookmark_sidebar_0", com.lanmerix.codebase.R.layout.fragment_bookmark_sidebar);
      sKeys.put("layout/fragment_cms_default_update_0", com.lanmerix.codebase.R.layout.fragment_cms_default_update);
      sKeys.put("layout/fragment_feature_slide_page_0", com.lanmerix.codebase.R.layout.fragment_feature_slide_page);
      sKeys.put("layout/fragment_ofalldone_0", com.lanmerix.codebase.R.layout.fragment_ofalldone);
      sKeys.put("layout/fragment_ofapplogin_0", com.lanmerix.codebase.R.layout.fragment_ofapplogin);
      sKeys.put("layout/fragment_ofcheckappupdate_0", com.lanmerix.codebase.R.layout.fragment_ofcheckappupdate);
      sKeys.put("layout/fragment_ofcheckcontentupdate_0", com.lanmerix.codebase.R.layout.fragment_ofcheckcontentupdate);
      sKeys.put("layout/fragment_ofinstallarcore_0", com.lanmerix.codebase.R.layout.fragment_ofinstallarcore);
      sKeys.put("layout/fragment_ofregisterapp_0", com.lanmerix.codebase.R.layout.fragment_ofregisterapp);
      sKeys.put("layout/fragment_p3dk_sidebar_0", com.lanmerix.codebase.R.layout.fragment_p3dk_sidebar);
      sKeys.put("layout/fragment_prof_list_page_0", com.lanmerix.codebase.R.layout.fragment_prof_list_page);
      sKeys.put("layout/fragment_prof_sidebar_0", com.lanmerix.codebase.R.layout.fragment_prof_sidebar);
      sKeys.put("layout/fragment_side_bar_0", com.lanmerix.codebase.R.layout.fragment_side_bar);
      sKeys.put("layout/fragment_sidebar_augmented_0", com.lanmerix.codebase.R.layout.fragment_sidebar_augmented);
      sKeys.put("layout/fragment_sidebar_building3d_0", com.lanmerix.codebase.R.layout.fragment_sidebar_building3d);
      sKeys.put("layout/fragment_sidebar_simplesmartvu_0", com.lanmerix.codebase.R.layout.fragment_sidebar_simplesmartvu);
      sKeys.put("layout/hashtag_widget_0", com.lanmerix.codebase.R.layout.hashtag_widget);
      sKeys.put("layout/image_view_widget_0", com.lanmerix.codebase.R.layout.image_view_widget);
      // The key is the exact tag "layout/item_0"; no prefix matching happens, so tags of the
      // longer item layouts never resolve to this id.
      sKeys.put("layout/item_0", com.lanmerix.codebase.R.layout.item);
      sKeys.put("layout/item_list_page_overview_list_0", com.lanmerix.codebase.R.layout.item_list_page_overview_list);
      sKeys.put("layout/item_prof_overview_list_0", com.lanmerix.codebase.R.layout.item_prof_overview_list);
      sKeys.put("layout/item_simple_home_screen_button_0", com.lanmerix.codebase.R.layout.item_simple_home_screen_button);
      sKeys.put("layout/item_simple_list_content_group_0", com.lanmerix.codebase.R.layout.item_simple_list_content_group);
      sKeys.put("layout/launchscreen_feature_link_button_0", com.lanmerix.codebase.R.layout.launchscreen_feature_link_button);
      sKeys.put("layout/layout_horizontal_section_0", com.lanmerix.codebase.R.layout.layout_horizontal_section);
      sKeys.put("layout/media_widget_0", com.lanmerix.codebase.R.layout.media_widget);
      sKeys.put("layout/media_widget_grid_item_0", com.lanmerix.codebase.R.layout.media_widget_grid_item);
      sKeys.put("layout/media_widget_list_item_0", com.lanmerix.codebase.R.layout.media_widget_list_item);
      sKeys.put("layout/onboarding_no_internet_0", com.lanmerix.codebase.R.layout.onboarding_no_internet);
      sKeys.put("layout/onboarding_online_again_0", com.lanmerix.codebase.R.layout.onboarding_online_again);
      sKeys.put("layout/onewheel_overlay_0", com.lanmerix.codebase.R.layout.onewheel_overlay);
      sKeys.put("layout/pagelistscreen_feature_link_button_0", com.lanmerix.codebase.R.layout.pagelistscreen_feature_link_button);
      // Portrait tag of the third layout that has two variants.
      sKeys.put("layout/panic3dkit_ontable_hud_0", com.lanmerix.codebase.R.layout.panic3dkit_ontable_hud);
      // Landscape tag of the same layout, mapped to the same resource id as the entry above, so
      // both variants count as one layout.
      sKeys.put("layout-land/panic3dkit_ontable_hud_0", com.lanmerix.codebase.R.layout.panic3dkit_ontable_hud);
      sKeys.put("layout/panic3dkit_tutorial_dialog_0", com.lanmerix.codebase.R.layout.panic3dkit_tutorial_dialog);
      sKeys.put("layout/price_widget_0", com.lanmerix.codebase.R.layout.price_widget);
      sKeys.put("layout/product_url_widget_0", com.lanmerix.codebase.R.layout.product_url_widget);
      sKeys.put("layout/product_widget_0", com.lanmerix.codebase.R.layout.product_widget);
      sKeys.put("layout/screenshot_overlay_0", com.lanmerix.codebase.R.layout.screenshot_overlay);
      sKeys.put("layout/section_0", com.lanmerix.codebase.R.layout.section);
      sKeys.put("layout/section_doclib_0", com.lanmerix.codebase.R.layout.section_doclib);
      sKeys.put("layout/sidebar_activity_overlay_0", com.lanmerix.codebase.R.layout.sidebar_activity_overlay);
      sKeys.put("layout/simple_smartvu_branding_0", com.lanmerix.codebase.R.layout.simple_smartvu_branding);
      sKeys.put("layout/simplesmartvu_overlay_0", com.lanmerix.codebase.R.layout.simplesmartvu_overlay);
      sKeys.put("layout/smartview_browser_layout_0", com.lanmerix.codebase.R.layout.smartview_browser_layout);
      sKeys.put("layout/text_widget_0", com.lanmerix.codebase.R.layout.text_widget);
      sKeys.put("layout/title_widget_0", com.lanmerix.codebase.R.layout.title_widget);
      sKeys.put("layout/viewholder_grid_item_0", com.lanmerix.codebase.R.layout.viewholder_grid_item);
      sKeys.put("layout/viewholder_item_0", com.lanmerix.codebase.R.layout.viewholder_item);
      sKeys.put("layout/viewholder_onewheel_0", com.lanmerix.codebase.R.layout.viewholder_onewheel);
      sKeys.put("layout/viewholder_product_widget_0", com.lanmerix.codebase.R.layout.viewholder_product_widget);
      sKeys.put("layout/viewholder_sidebar_item_0", com.lanmerix.codebase.R.layout.viewholder_sidebar_item);
      // Last of the 98 puts. A tag added to a helper case but not here makes getLayoutId return 0
      // for it, even though getDataBinder would still build its binding.
      sKeys.put("layout/vrmode_widget_0", com.lanmerix.codebase.R.layout.vrmode_widget);
    }
  }
}
