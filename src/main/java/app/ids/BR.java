/*
 * Gives each bindable field a distinct int id, which bindings use to name the field that changed.
 */
package app.ids;

/** Ids of the fields the layouts bind (the data-binding compiler's BR for this app). */
public class BR {
  /**
   * Id 0 is the value androidx data binding's notifyChange passes to mean every field; all and
   * allFields are further names for it, not separate fields.
   */
  public static final int _all = 0;

  public static final int all = _all;

  public static final int allFields = _all;

  /**
   * From here on the ids run from 1 to 27 with no gaps or repeats; two fields sharing a number
   * would refresh each other's bindings.
   */
  public static final int checked = 1;

  public static final int checkedChangeListener = 2;

  public static final int clickListener = 3;

  public static final int fragment = 4;

  public static final int fragmentManager = 5;

  public static final int index = 6;

  public static final int label = 7;

  public static final int lifecycle = 8;

  public static final int lifecycleOwner = 9;

  public static final int lifecycleOwnerField = 10;

  public static final int liveData = 11;

  public static final int loadingState = 12;

  public static final int lockState = 13;

  public static final int owner = 14;

  public static final int refreshing = 15;

  public static final int settings = 16;

  public static final int style = 17;

  public static final int subtitle = 18;

  public static final int textColor = 19;

  public static final int textSize = 20;

  public static final int title = 21;

  public static final int value = 22;

  public static final int viewModel = 23;

  public static final int visible = 24;

  public static final int vm = 25;

  public static final int controlsViewModel = 26;

  public static final int playbackViewModel = 27;
}
