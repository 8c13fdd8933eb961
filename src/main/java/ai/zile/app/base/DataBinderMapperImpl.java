/*
 * Maps this module's data-binding layouts to their generated binding classes. A layout resource id
 * is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local index. The root view's
 * tag must then equal the expected "layout/<name>_0" string before the matching BindingImpl is
 * constructed. getLayoutId goes the other way, from tag string to resource id, and
 * convertBrIdToString turns binding variable ids into names. collectDependencies returns the base
 * adapters mapper as its single dependency.
 */
package ai.zile.app.base;

import ai.zile.app.base.databinding.BaseActivityBindingImpl;
import ai.zile.app.base.databinding.BaseDialogNoPowerTipsBindingImpl;
import ai.zile.app.base.databinding.BaseDialogNotitleDubbingTipsBindingImpl;
import ai.zile.app.base.databinding.BaseDialogNotitleTipsBindingImpl;
import ai.zile.app.base.databinding.BaseDialogSelectTipsBindingImpl;
import ai.zile.app.base.databinding.BaseDialogShareTipsBindingImpl;
import ai.zile.app.base.databinding.BaseFragmentBindingImpl;
import ai.zile.app.base.databinding.BaseLayoutHolderBindingImpl;
import ai.zile.app.base.databinding.BaseLayoutTitleBarBindingImpl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of this mapper's.
   */
  private static final int LAYOUT_BASEACTIVITY = 1;

  private static final int LAYOUT_BASEDIALOGNOPOWERTIPS = 2;

  private static final int LAYOUT_BASEDIALOGNOTITLEDUBBINGTIPS = 3;

  private static final int LAYOUT_BASEDIALOGNOTITLETIPS = 4;

  private static final int LAYOUT_BASEDIALOGSELECTTIPS = 5;

  private static final int LAYOUT_BASEDIALOGSHARETIPS = 6;

  private static final int LAYOUT_BASEFRAGMENT = 7;

  private static final int LAYOUT_BASELAYOUTHOLDER = 8;

  private static final int LAYOUT_BASELAYOUTTITLEBAR = 9;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_* indices; the capacity of 9 matches
   * the nine entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.base_activity, LAYOUT_BASEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.base_dialog_no_power_tips, LAYOUT_BASEDIALOGNOPOWERTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.base_dialog_notitle_dubbing_tips, LAYOUT_BASEDIALOGNOTITLEDUBBINGTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.base_dialog_notitle_tips, LAYOUT_BASEDIALOGNOTITLETIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.base_dialog_select_tips, LAYOUT_BASEDIALOGSELECTTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.base_dialog_share_tips, LAYOUT_BASEDIALOGSHARETIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.base_fragment, LAYOUT_BASEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.base_layout_holder, LAYOUT_BASELAYOUTHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvetor.mutter.R.layout.base_layout_title_bar, LAYOUT_BASELAYOUTTITLEBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, the resource id of base_fragment yields 7 and selects the LAYOUT_BASEFRAGMENT
    // case, while an unknown id yields 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a recognized layout, a missing tag is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BASEACTIVITY: {
          // The tag must match this exact string; any other tag on a base_activity view throws
          // instead of returning null.
          if ("layout/base_activity_0".equals(tag)) {
            return new BaseActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEDIALOGNOPOWERTIPS: {
          if ("layout/base_dialog_no_power_tips_0".equals(tag)) {
            return new BaseDialogNoPowerTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_no_power_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEDIALOGNOTITLEDUBBINGTIPS: {
          if ("layout/base_dialog_notitle_dubbing_tips_0".equals(tag)) {
            return new BaseDialogNotitleDubbingTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_notitle_dubbing_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEDIALOGNOTITLETIPS: {
          if ("layout/base_dialog_notitle_tips_0".equals(tag)) {
            return new BaseDialogNotitleTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_notitle_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEDIALOGSELECTTIPS: {
          if ("layout/base_dialog_select_tips_0".equals(tag)) {
            return new BaseDialogSelectTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_select_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEDIALOGSHARETIPS: {
          if ("layout/base_dialog_share_tips_0".equals(tag)) {
            return new BaseDialogShareTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_share_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEFRAGMENT: {
          if ("layout/base_fragment_0".equals(tag)) {
            return new BaseFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BASELAYOUTHOLDER: {
          if ("layout/base_layout_holder_0".equals(tag)) {
            return new BaseLayoutHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_layout_holder is invalid. Received: " + tag);
        }
        // Last of nine cases, one for each LAYOUT_* constant, and each case either returns a
        // binding or throws.
        case  LAYOUT_BASELAYOUTTITLEBAR: {
          if ("layout/base_layout_title_bar_0".equals(tag)) {
            return new BaseLayoutTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_layout_title_bar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not one of the nine registered resource ids.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a recognized layout whose first view has a tag falls through
      // to return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives 0 instead of failing when the null Integer would be unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0, 1 and 2 return null, because SparseArray.get yields null for missing keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1, since the base adapters mapper is the only entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds binding variable ids mapped to names; id 0 is "_all", and ids 1 and 2 are "item" and
   * "presenter".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "presenter");
    }
  }

  /**
   * As a nested holder class, it is initialized by the JVM only when getLayoutId first reads
   * sKeys, so the map is not built before then.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      // These tag strings are the same ones getDataBinder compares against, each paired with the
      // resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to a local index.
      sKeys.put("layout/base_activity_0", com.jalvetor.mutter.R.layout.base_activity);
      sKeys.put("layout/base_dialog_no_power_tips_0", com.jalvetor.mutter.R.layout.base_dialog_no_power_tips);
      sKeys.put("layout/base_dialog_notitle_dubbing_tips_0", com.jalvetor.mutter.R.layout.base_dialog_notitle_dubbing_tips);
      sKeys.put("layout/base_dialog_notitle_tips_0", com.jalvetor.mutter.R.layout.base_dialog_notitle_tips);
      sKeys.put("layout/base_dialog_select_tips_0", com.jalvetor.mutter.R.layout.base_dialog_select_tips);
      sKeys.put("layout/base_dialog_share_tips_0", com.jalvetor.mutter.R.layout.base_dialog_share_tips);
      sKeys.put("layout/base_fragment_0", com.jalvetor.mutter.R.layout.base_fragment);
      sKeys.put("layout/base_layout_holder_0", com.jalvetor.mutter.R.layout.base_layout_holder);
      sKeys.put("layout/base_layout_title_bar_0", com.jalvetor.mutter.R.layout.base_layout_title_bar);
    }
  }
}
