/*
 * The data-binding framework asks each mapper for a binding by layout id. This one answers only
 * for the lock-screen layout, checking the root view's tag against the generated tag. It returns
 * null for any other layout, so other mappers can answer.
 */
package com.renvolia.templateapp.autmotiveservicelib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

import app.databinding2.ActivityAndroidAutoLockScreenBinding;
import res.R;

/** Mapper of the Android Auto module: its lock screen's layout, and the base adapters' mapper it depends on. */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final String LOCK_SCREEN_TAG = "layout/activity_android_auto_lock_screen_0";

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId != R.layout.activity_android_auto_lock_screen) {
      return null;
    }
    final Object tag = view.getTag();
    // A view with no tag was not inflated from a data-binding layout, so binding it fails at once.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (LOCK_SCREEN_TAG.equals(tag)) {
      return new ActivityAndroidAutoLockScreenBinding(bindingComponent, view);
    }
    throw new IllegalArgumentException("The tag for activity_android_auto_lock_screen is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // No layout here binds several root views, so the multi-root form returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // This is the reverse lookup from tag to layout id. A result of 0 means this mapper doesn't
    // know the tag.
    return LOCK_SCREEN_TAG.equals(tag) ? R.layout.activity_android_auto_lock_screen : 0;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return Collections.<DataBinderMapper>singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This mapper maps no binding variable ids, so it returns null for any id.
    return null;
  }
}
