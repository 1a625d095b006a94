/*
 * Data-binding mapper for the login module's single web-view layout. getDataBinder maps
 * LoginLayoutIds.activity_login_web_view to local id 1. It builds ActivityLoginWebViewBinding only
 * when the root view carries the default-folder tag, since this module has no alternate folder
 * variant. getLayoutId maps that one tag back to the layout id. collectDependencies lists the 14
 * mappers of the modules it builds on, the core mapper among them.
 */
package com.renvolia.templateapp.ninessologin;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lanviria.LoginLayoutIds;

 public class DataBinderMapperImpl extends DataBinderMapper {
	 // maps each layout id to the local id that getDataBinder switches on
	 private static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(1);
     static {
        layoutIds.put(LoginLayoutIds.activity_login_web_view, 1);
	 }

	 /**
	  * Built when getLayoutId first touches it; it holds only the one tag.
	  */
	 private static class TagLayoutHolder {
          final static java.util.HashMap<String, Integer> tagToLayoutId;
          static {

            tagToLayoutId = new java.util.HashMap<String, Integer>(1);
            tagToLayoutId.put("layout/activity_login_web_view_0", LoginLayoutIds.activity_login_web_view);

          }
     }

     @Override
	 public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
	 	// Any id other than the web-view layout reads as 0 from the SparseIntArray and falls
	 	// through to return null.
	 	int localizedLayoutId = layoutIds.get(layoutId);
	 	if(localizedLayoutId > 0 ) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
	 	    switch(localizedLayoutId) {
  	 	  		case  1: {
                    // Example: a tag of 'layout/activity_login_web_view_0' yields the binding, and
                    // any other tag throws IllegalArgumentException. A missing tag has already
                    // thrown RuntimeException above.
                    if ("layout/activity_login_web_view_0".equals(tag)) {
                        return new loginbinding.ActivityLoginWebViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login_web_view is invalid. Received: " + tag);
                }
        }
	 	}
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Trying to find a tag
    if(views == null || views.length == 0) {
      return null;
    }
	// Even for the known layout, this form never builds a binding; it returns null unless the
	// first view lacks a tag.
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
        // Null or unknown tags give 0.
        final Integer tmpVal = TagLayoutHolder.tagToLayoutId.get(tag);
    	return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public java.util.List<DataBinderMapper> collectDependencies() {
    // A new list of 14 mappers is built on each call.
    java.util.ArrayList<DataBinderMapper> result = new java.util.ArrayList<DataBinderMapper>(14);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.base.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.core.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.debug.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.feed.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.feed.okhttp.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.gson.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.imageutils.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.lifecycle.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.mvvvm.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.player.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.player.common.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.utils.DataBinderMapperImpl());
    result.add(new com.renvolia.templateapp.core.DataBinderMapperImpl());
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
