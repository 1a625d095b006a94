package focus

/** A TV view that takes the D-pad focus; the content rows track the focus of the views marked with it. */
interface FocusableView
