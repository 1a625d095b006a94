/*
 * Supplies the app module's data-binding lookups and lists the library modules whose mappers are
 * consulted alongside it. The module itself declares no layouts: layoutTagFlags and the layout-id
 * map are both empty, so the binder and layout-id lookups always give null or 0. Only the
 * binding-resource id names are real data, built lazily from the public fields of app.ids.BR the
 * first time an id is converted to a string.
 */
package com.valdavio.replicapp.kebuena;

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
   * Empty map, so every get falls back to its default of 0 and the tag check in both getDataBinder
   * overloads is never entered.
   */
  private static final SparseIntArray layoutTagFlags = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 23 equals the number of mappers added below.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(23);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.appupdater.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.audioplayer.obleno.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.audioplayer.exo.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.audioplayer.triton.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.base.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.consent.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.consent.commandersact.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.core.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.debug.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.feed.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.feed.okhttp.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.gson.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.lifecycle.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.mvvvm.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.player.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.player.common.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.utils.DataBinderMapperImpl());
    result.add(new com.renvolia.templateapp.DataBinderMapperImpl());
    result.add(new com.renvolia.templateapp.authentication.DataBinderMapperImpl());
    result.add(new com.renvolia.templateapp.core.DataBinderMapperImpl());
    result.add(new com.renvolia.templateapp.ninessologin.DataBinderMapperImpl());
    result.add(new com.renvolia.templateapp.resources.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // With layoutTagFlags empty this is always 0, so a missing tag never throws here and the
    // method goes straight to returning null.
    int localizedLayoutId = layoutTagFlags.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an index error on
    // the tag check.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutTagFlags.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for any tag not in the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Reading InnerBrLookup here is what first triggers its static initializer, so the reflection
    // scan runs only once and only if this method is used.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>();

    static {
      // Each public field of BR is read as a static int, so the null instance argument is valid.
      for (java.lang.reflect.Field field : app.ids.BR.class.getFields()) {
        try {
          // When two fields share an int value, the first name seen is kept and later ones are
          // skipped.
          if (sKeys.get(field.getInt(null)) == null) {
            sKeys.put(field.getInt(null), field.getName());
          }
        } catch (IllegalAccessException e) {
          // Wraps the checked reflection failure so the static initializer can propagate it.
          throw new IllegalStateException(e);
        }
      }
      // Written after the loop, so the id of _all is always named "_all" even if another field
      // held that value first.
      sKeys.put(app.ids.BR._all, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Created empty with capacity 0 and never filled, so getLayoutId always resolves to 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
