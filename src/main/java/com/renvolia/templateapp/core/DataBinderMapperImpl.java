/*
 * Data-binding mapper for the core module, which binds no layouts of its own. Its layout tables
 * are empty, so getDataBinder always returns null and getLayoutId always returns 0. Its working
 * part is collectDependencies, which lists the mappers of the 27 framework and library modules it
 * builds on.
 */
package com.renvolia.templateapp.core;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

 public class DataBinderMapperImpl extends DataBinderMapper {
	 /**
	  * Empty, so get() returns 0 for every layout id.
	  */
	 private static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(0);

	 /**
	  * Built when getLayoutId first touches it; the map stays empty.
	  */
	 private static class TagLayoutHolder {
          final static java.util.HashMap<String, Integer> tagToLayoutId;
          static {

            tagToLayoutId = new java.util.HashMap<String, Integer>(0);


          }
     }

     @Override
	 public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // With layoutIds empty, the first test is false for every id, so this never throws and null is
    // returned.
    if (layoutIds.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Trying to find a tag
    if(views == null || views.length == 0) {
      return null;
    }
	// Every id misses the empty table, so even a non-empty array returns null here.
	if (!(layoutIds.get(layoutId) > 0)) {
	  return null;
	}
    if(views[0].getTag() == null) {
		throw new RuntimeException("view must have a tag");
	}
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // No tag is found in the empty map, so this always yields 0.
        final Integer tmpVal = TagLayoutHolder.tagToLayoutId.get(tag);
    	return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public java.util.List<DataBinderMapper> collectDependencies() {
    // Capacity 27 matches the entries added below; a new list is built on each call.
    java.util.ArrayList<DataBinderMapper> result = new java.util.ArrayList<DataBinderMapper>(27);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.analytics.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.analytics.adobe.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.analytics.adobe.exp.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.analytics.atinternet.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.analytics.comscore.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.analytics.firebase.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.analytics.gfk.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.base.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.core.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.debug.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.download.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.feed.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.feed.okhttp.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.gson.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.imageutils.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.lifecycle.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.location.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.location.android.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.location.googleservices.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.location.hms.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.mvvvm.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.player.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.player.common.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.resource.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.utils.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.youtube.DataBinderMapperImpl());
    return result;
  }

  /**
   * Always null: this mapper names no binding-variable ids.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
