package app.device

import com.valdavio.replicapp.kebuena.R

/** The styleable attributes of the TV content rows, under the names the code reads them by. */
object StyleAttrs {
    val contentRowsStyleable: IntArray = R.styleable.ContentRowsRecyclerView
    val headerViewIdAttr: Int = R.styleable.ContentRowsRecyclerView_headerViewId
}
