package header

/** A view that may stand as the header of the TV content rows, shown while the first row holds the focus. */
interface HeaderView
