package app.ui

/**
 * ActivityContract
 * <br><br>
 * The type the app's activities share (see app.base2.BaseActivity): the lifecycle calls they forward to the app.
 */
interface ActivityContract
