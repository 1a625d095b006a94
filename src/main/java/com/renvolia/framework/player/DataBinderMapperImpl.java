package com.renvolia.framework.player;

import androidx.databinding.DataBinderMapper;

import java.util.Collections;
import java.util.List;

/** Mapper of a module without layouts of its own: it binds nothing and depends on the base adapters' mapper. */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
  @Override
  public List<DataBinderMapper> collectDependencies() {
    return Collections.<DataBinderMapper>singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  }
}
