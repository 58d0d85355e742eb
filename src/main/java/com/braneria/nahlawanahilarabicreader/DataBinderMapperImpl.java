/*
 * Maps inflated layout roots to their binding objects for the data binding library, and converts
 * between layout tags, layout resource ids and binding variable names. A view arrives with its
 * layout resource id. INTERNAL_LAYOUT_ID_LOOKUP turns that id into a small internal number, the
 * switch uses that number to pick the layout, and the root view's string tag then picks the folder
 * variant, each of which has its own binding class. getLayoutId runs the other way, from a tag
 * back to a resource id through InnerLayoutIdLookup, and convertBrIdToString turns a variable
 * index into its name. Both nested tables are static and are only read after their static
 * initializers fill them.
 */
package com.braneria.nahlawanahilarabicreader;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braneria.nahlawanahilarabicreader.databinding.ActivityLoginBindingArImpl;
import com.braneria.nahlawanahilarabicreader.databinding.ActivityLoginBindingArLargeImpl;
import com.braneria.nahlawanahilarabicreader.databinding.ActivityLoginBindingArLargeLandImpl;
import com.braneria.nahlawanahilarabicreader.databinding.ActivityLoginBindingImpl;
import com.braneria.nahlawanahilarabicreader.databinding.ActivityLoginBindingLargeImpl;
import com.braneria.nahlawanahilarabicreader.databinding.ActivityLoginBindingLargeLandImpl;
import com.braneria.nahlawanahilarabicreader.databinding.CountryPopupBindingArImpl;
import com.braneria.nahlawanahilarabicreader.databinding.CountryPopupBindingArLargeImpl;
import com.braneria.nahlawanahilarabicreader.databinding.CountryPopupBindingImpl;
import com.braneria.nahlawanahilarabicreader.databinding.CountryPopupBindingLargeImpl;
import com.braneria.nahlawanahilarabicreader.databinding.CountryPopupBindingLargeLandImpl;
import com.braneria.nahlawanahilarabicreader.databinding.CountryRowBindingImpl;
import com.braneria.nahlawanahilarabicreader.databinding.FooterRowBindingImpl;
import com.braneria.nahlawanahilarabicreader.databinding.FooterRowBindingLargeImpl;
import com.braneria.nahlawanahilarabicreader.databinding.FooterRowBindingLargeLandImpl;
import com.braneria.nahlawanahilarabicreader.databinding.MsgDialogBindingArImpl;
import com.braneria.nahlawanahilarabicreader.databinding.MsgDialogBindingImpl;
import com.braneria.nahlawanahilarabicreader.databinding.ParentInfoScreenBindingArImpl;
import com.braneria.nahlawanahilarabicreader.databinding.ParentInfoScreenBindingArLargeImpl;
import com.braneria.nahlawanahilarabicreader.databinding.ParentInfoScreenBindingArLargeLandImpl;
import com.braneria.nahlawanahilarabicreader.databinding.ParentInfoScreenBindingImpl;
import com.braneria.nahlawanahilarabicreader.databinding.ParentInfoScreenBindingLargeImpl;
import com.braneria.nahlawanahilarabicreader.databinding.ParentInfoScreenBindingLargeLandImpl;
import com.braneria.nahlawanahilarabicreader.databinding.PictuersDialogBindingArImpl;
import com.braneria.nahlawanahilarabicreader.databinding.PictuersDialogBindingArLargeImpl;
import com.braneria.nahlawanahilarabicreader.databinding.PictuersDialogBindingArLargeLandImpl;
import com.braneria.nahlawanahilarabicreader.databinding.PictuersDialogBindingImpl;
import com.braneria.nahlawanahilarabicreader.databinding.PictuersDialogBindingLargeImpl;
import com.braneria.nahlawanahilarabicreader.databinding.PictuersDialogBindingLargeLandImpl;
import com.braneria.nahlawanahilarabicreader.databinding.RowImagesBindingArImpl;
import com.braneria.nahlawanahilarabicreader.databinding.RowImagesBindingArLargeImpl;
import com.braneria.nahlawanahilarabicreader.databinding.RowImagesBindingArLargeLandImpl;
import com.braneria.nahlawanahilarabicreader.databinding.RowImagesBindingImpl;
import com.braneria.nahlawanahilarabicreader.databinding.RowImagesBindingLargeImpl;
import com.braneria.nahlawanahilarabicreader.databinding.RowImagesBindingLargeLandImpl;
import com.braneria.nahlawanahilarabicreader.databinding.SignUpBindingArImpl;
import com.braneria.nahlawanahilarabicreader.databinding.SignUpBindingArLargeLandImpl;
import com.braneria.nahlawanahilarabicreader.databinding.SignUpBindingImpl;
import com.braneria.nahlawanahilarabicreader.databinding.SignUpBindingLargeLandImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves only the nine layouts registered below; collectDependencies returns one further mapper
 * for the library to consult alongside this one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so
   * 0 has to stay free to mean "not one of these layouts". Each number is a case label in
   * getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_COUNTRYPOPUP = 2;

  private static final int LAYOUT_COUNTRYROW = 3;

  private static final int LAYOUT_FOOTERROW = 4;

  private static final int LAYOUT_MSGDIALOG = 5;

  private static final int LAYOUT_PARENTINFOSCREEN = 6;

  private static final int LAYOUT_PICTUERSDIALOG = 7;

  private static final int LAYOUT_ROWIMAGES = 8;

  private static final int LAYOUT_SIGNUP = 9;

  /**
   * Keys are R.layout resource ids and values are the internal numbers above; the initial capacity
   * of 9 matches the nine put calls in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Every layout that has a case in getDataBinder must be registered here, or its views fall
    // through to the null return.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.country_popup, LAYOUT_COUNTRYPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.country_row, LAYOUT_COUNTRYROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_row, LAYOUT_FOOTERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msg_dialog, LAYOUT_MSGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parent_info_screen, LAYOUT_PARENTINFOSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pictuers_dialog, LAYOUT_PICTUERSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_images, LAYOUT_ROWIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sign_up, LAYOUT_SIGNUP);
  }

  /**
   * Builds the binding for a single-root layout. The resource id alone does not say which variant
   * of the layout was inflated, so the root's tag, of the form folder/name_0, selects the class.
   * For example, the sign_up id with the tag "layout-ar/sign_up_0" yields SignUpBindingArImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not in the table gives 0, which fails the test below and ends in the null
    // return, so this mapper declines that layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag under a known layout id is an error rather than a miss, because without a tag
      // no variant can be chosen.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Within each case the checks are exact string matches, so their order does not matter. A
      // tag that matches none of them, such as one naming a different layout, throws
      // IllegalArgumentException with the tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          // Six variants are accepted: the default folder plus large, large-land, ar, ar-large and
          // ar-large-land.
          if ("layout-large-land/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingLargeLandImpl(component, view);
          }
          if ("layout-ar-large/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingArLargeImpl(component, view);
          }
          if ("layout-large/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingLargeImpl(component, view);
          }
          if ("layout-ar/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingArImpl(component, view);
          }
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          if ("layout-ar-large-land/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingArLargeLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // Five variants are accepted; an ar-large-land tag is not among them, so it reaches the
        // throw below.
        case  LAYOUT_COUNTRYPOPUP: {
          if ("layout-ar/country_popup_0".equals(tag)) {
            return new CountryPopupBindingArImpl(component, view);
          }
          if ("layout/country_popup_0".equals(tag)) {
            return new CountryPopupBindingImpl(component, view);
          }
          if ("layout-large-land/country_popup_0".equals(tag)) {
            return new CountryPopupBindingLargeLandImpl(component, view);
          }
          if ("layout-large/country_popup_0".equals(tag)) {
            return new CountryPopupBindingLargeImpl(component, view);
          }
          if ("layout-ar-large/country_popup_0".equals(tag)) {
            return new CountryPopupBindingArLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for country_popup is invalid. Received: " + tag);
        }
        // Only the default-folder tag is accepted for this layout.
        case  LAYOUT_COUNTRYROW: {
          if ("layout/country_row_0".equals(tag)) {
            return new CountryRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for country_row is invalid. Received: " + tag);
        }
        // Only the default, large and large-land tags are accepted; no ar tag is listed.
        case  LAYOUT_FOOTERROW: {
          if ("layout-large/footer_row_0".equals(tag)) {
            return new FooterRowBindingLargeImpl(component, view);
          }
          if ("layout/footer_row_0".equals(tag)) {
            return new FooterRowBindingImpl(component, view);
          }
          if ("layout-large-land/footer_row_0".equals(tag)) {
            return new FooterRowBindingLargeLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for footer_row is invalid. Received: " + tag);
        }
        // Only the default and ar tags are accepted.
        case  LAYOUT_MSGDIALOG: {
          if ("layout-ar/msg_dialog_0".equals(tag)) {
            return new MsgDialogBindingArImpl(component, view);
          }
          if ("layout/msg_dialog_0".equals(tag)) {
            return new MsgDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msg_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PARENTINFOSCREEN: {
          if ("layout-ar-large/parent_info_screen_0".equals(tag)) {
            return new ParentInfoScreenBindingArLargeImpl(component, view);
          }
          if ("layout-large-land/parent_info_screen_0".equals(tag)) {
            return new ParentInfoScreenBindingLargeLandImpl(component, view);
          }
          if ("layout/parent_info_screen_0".equals(tag)) {
            return new ParentInfoScreenBindingImpl(component, view);
          }
          if ("layout-ar/parent_info_screen_0".equals(tag)) {
            return new ParentInfoScreenBindingArImpl(component, view);
          }
          if ("layout-ar-large-land/parent_info_screen_0".equals(tag)) {
            return new ParentInfoScreenBindingArLargeLandImpl(component, view);
          }
          if ("layout-large/parent_info_screen_0".equals(tag)) {
            return new ParentInfoScreenBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for parent_info_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_PICTUERSDIALOG: {
          if ("layout/pictuers_dialog_0".equals(tag)) {
            return new PictuersDialogBindingImpl(component, view);
          }
          if ("layout-ar/pictuers_dialog_0".equals(tag)) {
            return new PictuersDialogBindingArImpl(component, view);
          }
          if ("layout-large-land/pictuers_dialog_0".equals(tag)) {
            return new PictuersDialogBindingLargeLandImpl(component, view);
          }
          if ("layout-large/pictuers_dialog_0".equals(tag)) {
            return new PictuersDialogBindingLargeImpl(component, view);
          }
          if ("layout-ar-large/pictuers_dialog_0".equals(tag)) {
            return new PictuersDialogBindingArLargeImpl(component, view);
          }
          if ("layout-ar-large-land/pictuers_dialog_0".equals(tag)) {
            return new PictuersDialogBindingArLargeLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pictuers_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWIMAGES: {
          if ("layout-large/row_images_0".equals(tag)) {
            return new RowImagesBindingLargeImpl(component, view);
          }
          if ("layout-ar-large/row_images_0".equals(tag)) {
            return new RowImagesBindingArLargeImpl(component, view);
          }
          if ("layout-large-land/row_images_0".equals(tag)) {
            return new RowImagesBindingLargeLandImpl(component, view);
          }
          if ("layout/row_images_0".equals(tag)) {
            return new RowImagesBindingImpl(component, view);
          }
          if ("layout-ar-large-land/row_images_0".equals(tag)) {
            return new RowImagesBindingArLargeLandImpl(component, view);
          }
          if ("layout-ar/row_images_0".equals(tag)) {
            return new RowImagesBindingArImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_images is invalid. Received: " + tag);
        }
        // Four variants are accepted: default, ar, large-land and ar-large-land. A plain large or
        // ar-large tag throws.
        case  LAYOUT_SIGNUP: {
          if ("layout-ar-large-land/sign_up_0".equals(tag)) {
            return new SignUpBindingArLargeLandImpl(component, view);
          }
          if ("layout-ar/sign_up_0".equals(tag)) {
            return new SignUpBindingArImpl(component, view);
          }
          if ("layout/sign_up_0".equals(tag)) {
            return new SignUpBindingImpl(component, view);
          }
          if ("layout-large-land/sign_up_0".equals(tag)) {
            return new SignUpBindingLargeLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sign_up is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not one of the nine. A known id either returns a binding
    // or throws inside the switch.
    return null;
  }

  /**
   * Multi-root variant. It returns null for a null or empty array; otherwise it checks only the
   * first view's tag and throws if a known layout's root has none. No layout here has a case in
   * this method, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup, and the same rule that 0 means unknown, as in the single-view method.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag table: for example, "layout-ar/sign_up_0" gives R.layout.sign_up. Null or
   * any unlisted tag gives 0, the same "not found" value that INTERNAL_LAYOUT_ID_LOOKUP uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unboxing a null Integer would throw NullPointerException, so the missing-key case is mapped
    // to 0 before returning.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable index to its name; for example, 8 gives "loginviewmodel". An index
   * outside 0 to 12 yields null from SparseArray.get, and that null is passed straight back.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new one-element list on each call, holding the data binding library's base adapters
   * mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a static nested class, its table is filled on first access to sKeys, not when the outer
   * class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 13 matches the indices 0 to 12 filled below, where index 0 is "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "change");
      sKeys.put(2, "click");
      sKeys.put(3, "context");
      sKeys.put(4, "country");
      sKeys.put(5, "eventViewListener");
      sKeys.put(6, "img");
      sKeys.put(7, "lable");
      sKeys.put(8, "loginviewmodel");
      sKeys.put(9, "msgListener");
      sKeys.put(10, "msgViewModel");
      sKeys.put(11, "obj");
      sKeys.put(12, "signUpViewModel");
    }
  }

  /**
   * Holds the 39 tags that getDataBinder accepts, each mapped to its layout's resource id. Adding
   * a variant means adding it both here and in the matching switch case, or getLayoutId and
   * getDataBinder will disagree.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 39 equals the number of put calls: 6 activity_login, 5 country_popup, 1
     * country_row, 3 footer_row, 2 msg_dialog, 6 each for parent_info_screen, pictuers_dialog and
     * row_images, and 4 sign_up.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(39);

    static {
      // Many tags share one value, so the map is many-to-one: all six activity_login tags give the
      // same R.layout.activity_login.
      sKeys.put("layout-large-land/activity_login_0", com.braneria.nahlawanahilarabicreader.R.layout.activity_login);
      sKeys.put("layout-ar-large/activity_login_0", com.braneria.nahlawanahilarabicreader.R.layout.activity_login);
      sKeys.put("layout-large/activity_login_0", com.braneria.nahlawanahilarabicreader.R.layout.activity_login);
      sKeys.put("layout-ar/activity_login_0", com.braneria.nahlawanahilarabicreader.R.layout.activity_login);
      sKeys.put("layout/activity_login_0", com.braneria.nahlawanahilarabicreader.R.layout.activity_login);
      sKeys.put("layout-ar-large-land/activity_login_0", com.braneria.nahlawanahilarabicreader.R.layout.activity_login);
      sKeys.put("layout-ar/country_popup_0", com.braneria.nahlawanahilarabicreader.R.layout.country_popup);
      sKeys.put("layout/country_popup_0", com.braneria.nahlawanahilarabicreader.R.layout.country_popup);
      sKeys.put("layout-large-land/country_popup_0", com.braneria.nahlawanahilarabicreader.R.layout.country_popup);
      sKeys.put("layout-large/country_popup_0", com.braneria.nahlawanahilarabicreader.R.layout.country_popup);
      sKeys.put("layout-ar-large/country_popup_0", com.braneria.nahlawanahilarabicreader.R.layout.country_popup);
      sKeys.put("layout/country_row_0", com.braneria.nahlawanahilarabicreader.R.layout.country_row);
      sKeys.put("layout-large/footer_row_0", com.braneria.nahlawanahilarabicreader.R.layout.footer_row);
      sKeys.put("layout/footer_row_0", com.braneria.nahlawanahilarabicreader.R.layout.footer_row);
      sKeys.put("layout-large-land/footer_row_0", com.braneria.nahlawanahilarabicreader.R.layout.footer_row);
      sKeys.put("layout-ar/msg_dialog_0", com.braneria.nahlawanahilarabicreader.R.layout.msg_dialog);
      sKeys.put("layout/msg_dialog_0", com.braneria.nahlawanahilarabicreader.R.layout.msg_dialog);
      sKeys.put("layout-ar-large/parent_info_screen_0", com.braneria.nahlawanahilarabicreader.R.layout.parent_info_screen);
      sKeys.put("layout-large-land/parent_info_screen_0", com.braneria.nahlawanahilarabicreader.R.layout.parent_info_screen);
      sKeys.put("layout/parent_info_screen_0", com.braneria.nahlawanahilarabicreader.R.layout.parent_info_screen);
      sKeys.put("layout-ar/parent_info_screen_0", com.braneria.nahlawanahilarabicreader.R.layout.parent_info_screen);
      sKeys.put("layout-ar-large-land/parent_info_screen_0", com.braneria.nahlawanahilarabicreader.R.layout.parent_info_screen);
      sKeys.put("layout-large/parent_info_screen_0", com.braneria.nahlawanahilarabicreader.R.layout.parent_info_screen);
      sKeys.put("layout/pictuers_dialog_0", com.braneria.nahlawanahilarabicreader.R.layout.pictuers_dialog);
      sKeys.put("layout-ar/pictuers_dialog_0", com.braneria.nahlawanahilarabicreader.R.layout.pictuers_dialog);
      sKeys.put("layout-large-land/pictuers_dialog_0", com.braneria.nahlawanahilarabicreader.R.layout.pictuers_dialog);
      sKeys.put("layout-large/pictuers_dialog_0", com.braneria.nahlawanahilarabicreader.R.layout.pictuers_dialog);
      sKeys.put("layout-ar-large/pictuers_dialog_0", com.braneria.nahlawanahilarabicreader.R.layout.pictuers_dialog);
      sKeys.put("layout-ar-large-land/pictuers_dialog_0", com.braneria.nahlawanahilarabicreader.R.layout.pictuers_dialog);
      sKeys.put("layout-large/row_images_0", com.braneria.nahlawanahilarabicreader.R.layout.row_images);
      sKeys.put("layout-ar-large/row_images_0", com.braneria.nahlawanahilarabicreader.R.layout.row_images);
      sKeys.put("layout-large-land/row_images_0", com.braneria.nahlawanahilarabicreader.R.layout.row_images);
      sKeys.put("layout/row_images_0", com.braneria.nahlawanahilarabicreader.R.layout.row_images);
      sKeys.put("layout-ar-large-land/row_images_0", com.braneria.nahlawanahilarabicreader.R.layout.row_images);
      sKeys.put("layout-ar/row_images_0", com.braneria.nahlawanahilarabicreader.R.layout.row_images);
      sKeys.put("layout-ar-large-land/sign_up_0", com.braneria.nahlawanahilarabicreader.R.layout.sign_up);
      sKeys.put("layout-ar/sign_up_0", com.braneria.nahlawanahilarabicreader.R.layout.sign_up);
      sKeys.put("layout/sign_up_0", com.braneria.nahlawanahilarabicreader.R.layout.sign_up);
      sKeys.put("layout-large-land/sign_up_0", com.braneria.nahlawanahilarabicreader.R.layout.sign_up);
    }
  }
}
