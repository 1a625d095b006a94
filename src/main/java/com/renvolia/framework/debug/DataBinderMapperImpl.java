/*
 * Resolves the debug module's three fragment layouts to binding objects. getLayoutId turns a
 * layout tag string into a DebugViewIds resource id, viewIds turns that id into a local index from
 * 1 to 3, and getDataBinder switches on the index and checks the view's tag before constructing
 * the binding. An unmapped layout yields null, while a mapped view with a missing or mismatched
 * tag throws. Dependencies cover the library base adapters and the base, mvvvm and utils module
 * mappers.
 */
package com.renvolia.framework.debug;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.DebugViewIds;

import app.binding.ControlsBinding;
import app.binding.EditTextBinding;
import app.binding.ToolbarBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local indices must stay positive: SparseIntArray.get returns 0 for an absent key, so index 0
     * could not be told apart from an unknown layout in the > 0 checks.
     */
    private static final int LAYOUT_FRAGMENTDEBUGDIALOG = 1;

    private static final int LAYOUT_FRAGMENTDEBUGHOME = 2;

    private static final int LAYOUT_FRAGMENTDIALOGLOGIN = 3;

    // Maps layout resource ids to this module's binding indices.
    private static final SparseIntArray viewIds = new SparseIntArray(3);

    static {
        viewIds.put(DebugViewIds.fragmentDebugDialog, LAYOUT_FRAGMENTDEBUGDIALOG);
        viewIds.put(DebugViewIds.fragmentDebugHome, LAYOUT_FRAGMENTDEBUGHOME);
        viewIds.put(DebugViewIds.fragmentDialogLogin, LAYOUT_FRAGMENTDIALOGLOGIN);
    }

    private static class LayoutIdHolder {
        static final HashMap<String, Integer> layoutIds = new HashMap<>(3);
        static {
            layoutIds.put("layout/fragment_debug_dialog_0", DebugViewIds.fragmentDebugDialog);
            layoutIds.put("layout/fragment_debug_home_0", DebugViewIds.fragmentDebugHome);
            layoutIds.put("layout/fragment_dialog_login_0", DebugViewIds.fragmentDialogLogin);
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> dataBinderMappers = new ArrayList<>(4);
        dataBinderMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dataBinderMappers.add(new com.renvolia.framework.base.DataBinderMapperImpl());
        dataBinderMappers.add(new com.renvolia.framework.mvvvm.DataBinderMapperImpl());
        dataBinderMappers.add(new com.renvolia.framework.utils.DataBinderMapperImpl());
        return dataBinderMappers;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: getLayoutId("layout/fragment_debug_home_0") gives
        // DebugViewIds.fragmentDebugHome, and viewIds turns that into 2. With that same string as
        // the view's tag, the LAYOUT_FRAGMENTDEBUGHOME case returns a ControlsBinding. An unmapped
        // id reads as 0 and falls through to return null.
        int localizedLayoutId = viewIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its exact tag string. Any other tag, such as one from a
            // different layout, raises IllegalArgumentException naming the received tag.
            switch(localizedLayoutId) {
              case LAYOUT_FRAGMENTDEBUGDIALOG: {
                if ("layout/fragment_debug_dialog_0".equals(tag)) {
                    return new ToolbarBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_debug_dialog is invalid. Received: " + tag);
              }
              case LAYOUT_FRAGMENTDEBUGHOME: {
                if ("layout/fragment_debug_home_0".equals(tag)) {
                    return new ControlsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_debug_home is invalid. Received: " + tag);
              }
              case LAYOUT_FRAGMENTDIALOGLOGIN: {
                if ("layout/fragment_dialog_login_0".equals(tag)) {
                    return new EditTextBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_dialog_login is invalid. Received: " + tag);
              }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        // For a mapped id only the first view's tag is required. Every path here that does not
        // throw returns null.
        if (viewIds.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag short-circuits to 0 without touching LayoutIdHolder, so the tag map is not
        // built by that call.
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
        // A tag outside the three known strings maps to 0, which viewIds.get in turn treats as no
        // layout.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
