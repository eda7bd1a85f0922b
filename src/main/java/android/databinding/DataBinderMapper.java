/*
 * Resolves data-binding lookups for the app's seven layouts. A layout resource id picks the
 * generated binding class whose static bind wraps an inflated view, a root tag string is turned
 * back into its layout id, and a numeric binding id is turned into its name. getLayoutId feeds
 * getDataBinder, since the id read from a view's tag is the value its switch expects. Unknown
 * inputs give null or 0 rather than throwing.
 */
package android.databinding;

import android.view.View;

import com.dalbevia.iphone_ringtones_remix.databinding.ActivityMainBinding;
import com.dalbevia.iphone_ringtones_remix.databinding.DialogMoreAppsBinding;
import com.dalbevia.iphone_ringtones_remix.databinding.FragmentExtraBinding;
import com.dalbevia.iphone_ringtones_remix.databinding.FragmentSoundboardBinding;
import com.dalbevia.iphone_ringtones_remix.databinding.ItemExtraBinding;
import com.dalbevia.iphone_ringtones_remix.databinding.ItemMoreAppBinding;
import com.dalbevia.iphone_ringtones_remix.databinding.ItemSoundboardBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;
  public DataBinderMapper() {
  }
  /**
   * Each case hands the view and component to the matching binding's bind method. Any other id
   * falls through to null, so callers must check the result before using it.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
      case com.dalbevia.iphone_ringtones_remix.R.layout.activity_main:
          return ActivityMainBinding.bind(view, bindingComponent);
      case com.dalbevia.iphone_ringtones_remix.R.layout.dialog_more_apps:
          return DialogMoreAppsBinding.bind(view, bindingComponent);
      case com.dalbevia.iphone_ringtones_remix.R.layout.fragment_extra:
          return FragmentExtraBinding.bind(view, bindingComponent);
      case com.dalbevia.iphone_ringtones_remix.R.layout.fragment_soundboard:
          return FragmentSoundboardBinding.bind(view, bindingComponent);
      case com.dalbevia.iphone_ringtones_remix.R.layout.item_extra:
          return ItemExtraBinding.bind(view, bindingComponent);
      case com.dalbevia.iphone_ringtones_remix.R.layout.item_more_app:
          return ItemMoreAppBinding.bind(view, bindingComponent);
      case com.dalbevia.iphone_ringtones_remix.R.layout.item_soundboard:
          return ItemSoundboardBinding.bind(view, bindingComponent);
    }
    return null;
  }
  /**
   * Returns null for every layout id, so none of these layouts is bound from an array of root
   * views.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Tags take the form layout/<name>_0. A null or unrecognised tag returns 0, which is never a
   * valid resource id.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    // Switching on the hash narrows the tag to one candidate. The equals check inside each case is
    // still needed because different strings can share a hash code. A hash match with the wrong
    // text breaks out and returns 0.
    switch(code) {
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return com.dalbevia.iphone_ringtones_remix.R.layout.activity_main;
        }
        break;
      }
      case -1055638437: {
        if(tag.equals("layout/dialog_more_apps_0")) {
          return com.dalbevia.iphone_ringtones_remix.R.layout.dialog_more_apps;
        }
        break;
      }
      case 1660900631: {
        if(tag.equals("layout/fragment_extra_0")) {
          return com.dalbevia.iphone_ringtones_remix.R.layout.fragment_extra;
        }
        break;
      }
      case -237666926: {
        if(tag.equals("layout/fragment_soundboard_0")) {
          return com.dalbevia.iphone_ringtones_remix.R.layout.fragment_soundboard;
        }
        break;
      }
      case -1042061990: {
        if(tag.equals("layout/item_extra_0")) {
          return com.dalbevia.iphone_ringtones_remix.R.layout.item_extra;
        }
        break;
      }
      case -426709009: {
        if(tag.equals("layout/item_more_app_0")) {
          return com.dalbevia.iphone_ringtones_remix.R.layout.item_more_app;
        }
        break;
      }
      case 22028079: {
        if(tag.equals("layout/item_soundboard_0")) {
          return com.dalbevia.iphone_ringtones_remix.R.layout.item_soundboard;
        }
        break;
      }
    }
    return 0;
  }
  /**
   * Only id 0 is in range, giving "_all". Negative or larger ids return null instead of throwing
   * ArrayIndexOutOfBoundsException.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"
            };
    }
}
