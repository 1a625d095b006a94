/*
 * Declares the one call that injects dependencies into EllaRexActivity.
 */
package com.renvolia.templateapp.view.activity.ellarex;

public interface EllaRexActivityInjector {
  void injectEllaRexActivity(EllaRexActivity ellaRexActivity);
}
