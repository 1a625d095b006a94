/*
 * Injection contract that fills an ActionBottomSheetFragment instance's members.
 */
package app.actionsheet;

public interface DialogInjector {
  void inject(ActionBottomSheetFragment injectee);
}
