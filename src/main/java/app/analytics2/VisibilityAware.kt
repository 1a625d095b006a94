package app.analytics2

/**
 * A fragment that can stand in a parent (a pager) without being the page the parent shows;
 * [isVisibleInParent] tells whether the parent shows it now.
 */
interface VisibilityAware {
    val isVisibleInParent: Boolean
}
