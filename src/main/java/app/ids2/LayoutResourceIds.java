/*
 * Fixed integer ids for a fragment container and a toolbar.
 */
package app.ids2;

public final class LayoutResourceIds {

	public static final int fragmentContainerId;
	
	public static final int toolbarId;

	static {
		fragmentContainerId = 2131427503;
		toolbarId = 2131428315;
	}
}
