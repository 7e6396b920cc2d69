/*
 * Turns a layout resource id and its inflated root view into the app's generated binding object,
 * and answers the reverse lookups the data binding runtime asks of a module mapper. Each of the 19
 * layouts gets a local id from 1 to 19. INTERNAL_LAYOUT_ID_LOOKUP maps resource id to local id,
 * and LAYOUT_NAMES maps local id back to the layout name used in root tags. getDataBinder and
 * getLayoutId both read these two tables, so they must agree entry for entry. The tables are
 * static and built once when the class loads, and no state is kept between calls.
 */
package com.fenlalor.princess;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.fenlalor.princess.databinding.ActivityDownloadPrepareBindingImpl;
import com.fenlalor.princess.databinding.ActivityFinishColoringBindingImpl;
import com.fenlalor.princess.databinding.ActivityGlColoringBindingImpl;
import com.fenlalor.princess.databinding.ActivityHomeListBindingImpl;
import com.fenlalor.princess.databinding.ActivityImagePostBindingImpl;
import com.fenlalor.princess.databinding.ActivityLanguagesBindingImpl;
import com.fenlalor.princess.databinding.ActivityMainBindingImpl;
import com.fenlalor.princess.databinding.ActivityMyAlbumBindingImpl;
import com.fenlalor.princess.databinding.ActivityNumberColoringBindingImpl;
import com.fenlalor.princess.databinding.ActivityNumberColoringPageBindingImpl;
import com.fenlalor.princess.databinding.ActivityOnboardingScreenBindingImpl;
import com.fenlalor.princess.databinding.ActivityProfileBindingImpl;
import com.fenlalor.princess.databinding.ActivitySettingBindingImpl;
import com.fenlalor.princess.databinding.ActivitySettingPolicyBindingImpl;
import com.fenlalor.princess.databinding.ActivityShareImageBindingImpl;
import com.fenlalor.princess.databinding.ActivitySplashScreenBindingImpl;
import com.fenlalor.princess.databinding.ActivityStickerBindingImpl;
import com.fenlalor.princess.databinding.ActivitySubcriptionNewBindingImpl;
import com.fenlalor.princess.databinding.ActivitySubscriptionBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each data binding layout of the app to its binding class, as the data binding compiler
 * would. A layout's root view must carry the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean
   * "not ours". Each constant is also the index of its name in LAYOUT_NAMES and a case label in
   * getDataBinder. Adding a layout therefore needs a new number here, a name at that index, a put
   * in the static block and a case.
   */
  private static final int LAYOUT_ACTIVITYDOWNLOADPREPARE = 1;

  private static final int LAYOUT_ACTIVITYFINISHCOLORING = 2;

  private static final int LAYOUT_ACTIVITYGLCOLORING = 3;

  private static final int LAYOUT_ACTIVITYHOMELIST = 4;

  private static final int LAYOUT_ACTIVITYIMAGEPOST = 5;

  private static final int LAYOUT_ACTIVITYLANGUAGES = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYMYALBUM = 8;

  private static final int LAYOUT_ACTIVITYNUMBERCOLORING = 9;

  private static final int LAYOUT_ACTIVITYNUMBERCOLORINGPAGE = 10;

  private static final int LAYOUT_ACTIVITYONBOARDINGSCREEN = 11;

  private static final int LAYOUT_ACTIVITYPROFILE = 12;

  private static final int LAYOUT_ACTIVITYSETTING = 13;

  private static final int LAYOUT_ACTIVITYSETTINGPOLICY = 14;

  private static final int LAYOUT_ACTIVITYSHAREIMAGE = 15;

  private static final int LAYOUT_ACTIVITYSPLASHSCREEN = 16;

  private static final int LAYOUT_ACTIVITYSTICKER = 17;

  private static final int LAYOUT_ACTIVITYSUBCRIPTIONNEW = 18;

  private static final int LAYOUT_ACTIVITYSUBSCRIPTION = 19;

  /** Layout name by local id (index 0 unused). */
  private static final String[] LAYOUT_NAMES = {null,
      "activity_download_prepare",
      "activity_finish_coloring",
      "activity_gl_coloring",
      "activity_home_list",
      "activity_image_post",
      "activity_languages",
      "activity_main",
      "activity_my_album",
      "activity_number_coloring",
      "activity_number_coloring_page",
      "activity_onboarding_screen",
      "activity_profile",
      "activity_setting",
      "activity_setting_policy",
      "activity_share_image",
      "activity_splash_screen",
      "activity_sticker",
      "activity_subcription_new",
      "activity_subscription"};

  /**
   * Keyed by R.layout resource id and valued by local id; the capacity of 19 matches the number of
   * puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Each put pairs a resource id with the constant whose LAYOUT_NAMES entry is the same layout
    // name, e.g. R.layout.activity_main with 7, where LAYOUT_NAMES[7] is "activity_main".
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlalor.princess.R.layout.activity_download_prepare, LAYOUT_ACTIVITYDOWNLOADPREPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlalor.princess.R.layout.activity_finish_coloring, LAYOUT_ACTIVITYFINISHCOLORING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlalor.princess.R.layout.activity_gl_coloring, LAYOUT_ACTIVITYGLCOLORING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlalor.princess.R.layout.activity_home_list, LAYOUT_ACTIVITYHOMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlalor.princess.R.layout.activity_image_post, LAYOUT_ACTIVITYIMAGEPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlalor.princess.R.layout.activity_languages, LAYOUT_ACTIVITYLANGUAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlalor.princess.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlalor.princess.R.layout.activity_my_album, LAYOUT_ACTIVITYMYALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlalor.princess.R.layout.activity_number_coloring, LAYOUT_ACTIVITYNUMBERCOLORING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlalor.princess.R.layout.activity_number_coloring_page, LAYOUT_ACTIVITYNUMBERCOLORINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlalor.princess.R.layout.activity_onboarding_screen, LAYOUT_ACTIVITYONBOARDINGSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlalor.princess.R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlalor.princess.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlalor.princess.R.layout.activity_setting_policy, LAYOUT_ACTIVITYSETTINGPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlalor.princess.R.layout.activity_share_image, LAYOUT_ACTIVITYSHAREIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlalor.princess.R.layout.activity_splash_screen, LAYOUT_ACTIVITYSPLASHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlalor.princess.R.layout.activity_sticker, LAYOUT_ACTIVITYSTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlalor.princess.R.layout.activity_subcription_new, LAYOUT_ACTIVITYSUBCRIPTIONNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlalor.princess.R.layout.activity_subscription, LAYOUT_ACTIVITYSUBSCRIPTION);
  }

  /**
   * Builds the binding for one inflated root view. It returns null for a layout id missing from
   * the lookup, but throws instead of returning null when the layout is known and the view is not
   * its correctly tagged root.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids put in the static block pass this test, and every one of those has a case below, so
    // for them the switch always returns.
    if(localizedLayoutId > 0) {
      // The tag is what ties the view to its layout, so a view with no tag at all is rejected
      // before any name is built.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      String name = LAYOUT_NAMES[localizedLayoutId];
      // Example: for R.layout.activity_profile the local id is 12 and the expected tag is
      // "layout/activity_profile_0"; a root inflated from any other layout fails here, with the
      // received tag in the message.
      if (!("layout/" + name + "_0").equals(tag)) {
        throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
      }
      // The case picks the generated implementation class, which is handed the same component and
      // view.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDOWNLOADPREPARE:
          return new ActivityDownloadPrepareBindingImpl(component, view);
        case  LAYOUT_ACTIVITYFINISHCOLORING:
          return new ActivityFinishColoringBindingImpl(component, view);
        case  LAYOUT_ACTIVITYGLCOLORING:
          return new ActivityGlColoringBindingImpl(component, view);
        case  LAYOUT_ACTIVITYHOMELIST:
          return new ActivityHomeListBindingImpl(component, view);
        case  LAYOUT_ACTIVITYIMAGEPOST:
          return new ActivityImagePostBindingImpl(component, view);
        case  LAYOUT_ACTIVITYLANGUAGES:
          return new ActivityLanguagesBindingImpl(component, view);
        case  LAYOUT_ACTIVITYMAIN:
          return new ActivityMainBindingImpl(component, view);
        case  LAYOUT_ACTIVITYMYALBUM:
          return new ActivityMyAlbumBindingImpl(component, view);
        case  LAYOUT_ACTIVITYNUMBERCOLORING:
          return new ActivityNumberColoringBindingImpl(component, view);
        case  LAYOUT_ACTIVITYNUMBERCOLORINGPAGE:
          return new ActivityNumberColoringPageBindingImpl(component, view);
        case  LAYOUT_ACTIVITYONBOARDINGSCREEN:
          return new ActivityOnboardingScreenBindingImpl(component, view);
        case  LAYOUT_ACTIVITYPROFILE:
          return new ActivityProfileBindingImpl(component, view);
        case  LAYOUT_ACTIVITYSETTING:
          return new ActivitySettingBindingImpl(component, view);
        case  LAYOUT_ACTIVITYSETTINGPOLICY:
          return new ActivitySettingPolicyBindingImpl(component, view);
        case  LAYOUT_ACTIVITYSHAREIMAGE:
          return new ActivityShareImageBindingImpl(component, view);
        case  LAYOUT_ACTIVITYSPLASHSCREEN:
          return new ActivitySplashScreenBindingImpl(component, view);
        case  LAYOUT_ACTIVITYSTICKER:
          return new ActivityStickerBindingImpl(component, view);
        case  LAYOUT_ACTIVITYSUBCRIPTIONNEW:
          return new ActivitySubcriptionNewBindingImpl(component, view);
        case  LAYOUT_ACTIVITYSUBSCRIPTION:
          return new ActivitySubscriptionBindingImpl(component, view);
      }
    }
    return null;
  }

  /**
   * Returns null for every layout id, whatever views are passed.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout has a <merge> root, so no binding spans several root views.
    return null;
  }

  /**
   * Reverse of the static block: it finds the resource id whose expected root tag equals the given
   * tag, rebuilding the tag for each entry in turn. Example: "layout/activity_main_0" reaches the
   * entry valued 7, LAYOUT_NAMES[7] gives "activity_main", the rebuilt tag matches, and keyAt
   * returns R.layout.activity_main.
   */
  @Override
  public int getLayoutId(String tag) {
    // A linear scan over 19 entries; SparseIntArray keeps them ordered by key, so the order of the
    // puts does not matter here.
    for (int i = 0; i < INTERNAL_LAYOUT_ID_LOOKUP.size(); i++) {
      if (("layout/" + LAYOUT_NAMES[INTERNAL_LAYOUT_ID_LOOKUP.valueAt(i)] + "_0").equals(tag)) {
        return INTERNAL_LAYOUT_ID_LOOKUP.keyAt(i);
      }
    }
    // Returned for an unknown tag and for a null tag, since equals(null) is false; 0 is never a
    // valid resource id.
    return 0;
  }

  /**
   * Maps a BR id to its variable name; 0 is the only id known here, and any other id gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The layouts declare no variables, so BR holds only _all.
    return localId == 0 ? "_all" : null;
  }

  /**
   * Lists the mappers this module's bindings depend on: here only the data binding library's base
   * adapters mapper, created fresh on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
