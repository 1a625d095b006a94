/*
 * Maps this module's privacy-policy layouts to their data-binding classes. getDataBinder turns a
 * layout id into a local id through layoutIds. It then picks one of two binding classes by the
 * root view's tag: one for the default layout folder and one for the sw533dp-land-television
 * folder. getLayoutId goes the other way, from a tag string to a layout id, using a table that
 * TagLayoutHolder builds lazily. collectDependencies names the mappers of the other modules this
 * one builds on.
 */
package com.renvolia.templateapp.consent;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.LayoutIds;

 public class DataBinderMapperImpl extends DataBinderMapper {
	 // maps each layout id to the local id that getDataBinder switches on
	 private static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(3);
     static {
        layoutIds.put(LayoutIds.activity_privacy_policy, 1);
        layoutIds.put(LayoutIds.fragment_privacy_policy, 2);
        layoutIds.put(LayoutIds.fragment_privacy_policy_uninstall, 3);
	 }

	 /**
	  * Holder class, so the tag table is built only when getLayoutId first touches it and the JVM
	  * initializes this class.
	  */
	 private static class TagLayoutHolder {
          final static java.util.HashMap<String, Integer> tagToLayoutId;
          static {

            tagToLayoutId = new java.util.HashMap<String, Integer>(6);
            // Both folder variants of a layout share one layout id, so the table holds six tags
            // for three ids.
            int tempRVariable = LayoutIds.activity_privacy_policy;
            tagToLayoutId.put("layout/activity_privacy_policy_0", tempRVariable);
            tagToLayoutId.put("layout-sw533dp-land-television/activity_privacy_policy_0", tempRVariable);

            tempRVariable = LayoutIds.fragment_privacy_policy;
            tagToLayoutId.put("layout/fragment_privacy_policy_0", tempRVariable);
            tagToLayoutId.put("layout-sw533dp-land-television/fragment_privacy_policy_0", tempRVariable);

            tempRVariable = LayoutIds.fragment_privacy_policy_uninstall;
            tagToLayoutId.put("layout/fragment_privacy_policy_uninstall_0", tempRVariable);
            tagToLayoutId.put("layout-sw533dp-land-television/fragment_privacy_policy_uninstall_0", tempRVariable);

          }
     }

     @Override
	 public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
	 	// SparseIntArray.get returns 0 for an unknown id, so layouts from other modules skip
	 	// straight to the final return null.
	 	int localizedLayoutId = layoutIds.get(layoutId);
	 	if(localizedLayoutId > 0 ) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
	 	    // Example: fragment_privacy_policy maps to 2. A view tagged
	 	    // 'layout-sw533dp-land-television/fragment_privacy_policy_0' gets
	 	    // PrivacyPolicyFragmentTvBindingImpl, the 'layout/fragment_privacy_policy_0' tag gets
	 	    // PrivacyPolicyFragmentBindingImpl, and any other tag throws IllegalArgumentException.
	 	    switch(localizedLayoutId) {
  	 	  		case  1: {
                    if ("layout/activity_privacy_policy_0".equals(tag)) {
                        return new binding.ActivityPrivacyPolicyBinding(bindingComponent, view);
                    }
                    if ("layout-sw533dp-land-television/activity_privacy_policy_0".equals(tag)) {
                        return new binding.ActivityPrivacyPolicyLandscapeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_privacy_policy is invalid. Received: " + tag);
                }
  	 	  		case  2: {
                    if ("layout/fragment_privacy_policy_0".equals(tag)) {
                        return new binding.PrivacyPolicyFragmentBindingImpl(bindingComponent, view);
                    }
                    if ("layout-sw533dp-land-television/fragment_privacy_policy_0".equals(tag)) {
                        return new binding.PrivacyPolicyFragmentTvBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_privacy_policy is invalid. Received: " + tag);
                }
  	 	  		case  3: {
                    if ("layout/fragment_privacy_policy_uninstall_0".equals(tag)) {
                        return new binding.PrivacyPolicyUninstallBindingImpl(bindingComponent, view);
                    }
                    if ("layout-sw533dp-land-television/fragment_privacy_policy_uninstall_0".equals(tag)) {
                        return new binding.PrivacyPolicyUninstallBindingAltImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_privacy_policy_uninstall is invalid. Received: " + tag);
                }
        }
	 	}
    return null;
  }

  /**
   * The multi-view form never builds a binding. It returns null for a null or empty array or an
   * unknown layout, and it throws only when the first view of a known layout has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Trying to find a tag
    if(views == null || views.length == 0) {
      return null;
    }
	if (!(layoutIds.get(layoutId) > 0)) {
	  return null;
	}
    if(views[0].getTag() == null) {
		throw new RuntimeException("view must have a tag");
	}
    return null;
  }

  /**
   * Returns 0 for a null or unrecognised tag; for example, 'layout/activity_privacy_policy_0'
   * yields LayoutIds.activity_privacy_policy.
   */
  @Override
  public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = TagLayoutHolder.tagToLayoutId.get(tag);
    	return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Builds a new list of eight mappers on each call, the core module's mapper among them.
   */
  @Override
  public java.util.List<DataBinderMapper> collectDependencies() {
    java.util.ArrayList<DataBinderMapper> result = new java.util.ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.base.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.core.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.lifecycle.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.mvvvm.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.tv.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.utils.DataBinderMapperImpl());
    result.add(new com.renvolia.templateapp.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Always returns null, so this mapper names no binding-variable ids.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
