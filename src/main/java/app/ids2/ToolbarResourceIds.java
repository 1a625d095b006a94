/*
 * Holds a single fixed integer id used for the action bar.
 */
package app.ids2;

public final class ToolbarResourceIds {

	public static final int actionBarId;

	static {
		actionBarId = 2131624376;
	}
}
