package com.renvolia.framework.mvvvm;

import com.valdavio.replicapp.kebuena.R;

/** Styleable arrays and attribute indexes of the AIM views, under the names the views read them by. */
public final class AttributeIds {
  public static final int[] aimTextViewAttrs = R.styleable.AimTextView;

  public static final int aimTextViewTag = R.styleable.AimTextView_fontTag;

  public static final int[] aimButtonAttrs = R.styleable.AimButton;

  public static final int aimButtonTag = R.styleable.AimButton_fontTag;

  public static final int[] radioButtonStyleable = R.styleable.AIMRadioButton;

  public static final int fontTagIndex = R.styleable.AIMRadioButton_fontTag;

  public static final int[] tabLayoutStyleable = R.styleable.AIMTabLayout;

  public static final int fitTabsToWidthIndex = R.styleable.AIMTabLayout_fitTabsToWidth;

  private AttributeIds() {
  }
}
