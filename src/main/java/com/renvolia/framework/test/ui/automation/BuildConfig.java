package com.renvolia.framework.test.ui.automation;

import java.util.concurrent.atomic.AtomicBoolean;

/** The build constants of the UI test automation module: IS_TESTING is set by UI test runs. */
public final class BuildConfig {
  public static final AtomicBoolean IS_TESTING = new AtomicBoolean(false);
}
