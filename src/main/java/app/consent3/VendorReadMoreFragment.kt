/*
 * Shows a scrolling read-more list for one vendor legal type, driven by D-pad keys. onAttach
 * injects the VendorDetailsViewModel. onCreateView then reads the legal type from the arguments,
 * builds a ReadMoreAdapter over the model and attaches a key listener that scrolls by a fixed
 * pixel step. onResume refreshes the adapter, and onDestroyView removes the key listener.
 */
package app.consent3

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.Didomi
import io.didomi.sdk.adapters.CenterLayoutManager
import io.didomi.sdk.vendors.ctv.model.TVVendorLegalType

class VendorReadMoreFragment : Fragment() {
    private lateinit var readMoreRecyclerView: RecyclerView
    private lateinit var adapter: ReadMoreAdapter

    lateinit var model: VendorDetailsViewModel

    override fun onAttach(context: Context) {
        // Injection must run before onCreateView reads the lateinit model; reading it before then
        // would throw UninitializedPropertyAccessException.
        Didomi.getInstance().component.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.read_more_fragment, parent, false)
        // valueOf throws IllegalArgumentException if the argument is not an exact
        // TVVendorLegalType name.
        val type = TVVendorLegalType.valueOf(getLegalTypeArgument())
        adapter = ReadMoreAdapter(model, type)

        readMoreRecyclerView = view.findViewById(ViewIds.recycler_read_more)
        readMoreRecyclerView.setHasFixedSize(true)
        readMoreRecyclerView.layoutManager = CenterLayoutManager(view.context, RecyclerView.VERTICAL, false)
        readMoreRecyclerView.adapter = adapter
        // The decoration treats any position whose view type is -1 as a header.
        readMoreRecyclerView.addItemDecoration(HeaderItemDecoration(readMoreRecyclerView) { itemPosition ->
            adapter.getItemViewType(itemPosition) == -1
        })
        readMoreRecyclerView.itemAnimator = null
        // The lambda holds the root view and this fragment; onDestroyView clears it.
        readMoreRecyclerView.setOnKeyListener { readMoreView, i, keyEvent ->
            handleReadMoreKey(view, this@VendorReadMoreFragment, readMoreView, i, keyEvent)
        }

        return view
    }

    // Scrolls the text by a fixed step when D-pad up or down is released
    private fun handleReadMoreKey(
        view: View,
        vendorDetailsFragment: VendorReadMoreFragment,
        readMoreView: View,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        val scrollStep = view.resources.getDimensionPixelSize(DimenIds.read_more_scroll_step)
        var consumed = false

        // Only key releases scroll. Presses, including D-pad up and down presses, and all other
        // keys return false and are left unconsumed.
        if (event.action == KeyEvent.ACTION_UP) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    vendorDetailsFragment.readMoreRecyclerView.smoothScrollBy(0, -scrollStep)
                    consumed = true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    vendorDetailsFragment.readMoreRecyclerView.smoothScrollBy(0, scrollStep)
                    consumed = true
                }
            }
        }

        return consumed
    }

    override fun onDestroyView() {
        readMoreRecyclerView.setOnKeyListener(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, so the list is rebuilt from the model's current state.
        adapter.refresh()
    }

    private fun getLegalTypeArgument(): String {
        // Falls back to CONSENT when there is no arguments bundle or no DATA_PROCESSING_TYPE
        // entry.
        return arguments?.getString("DATA_PROCESSING_TYPE", TVVendorLegalType.CONSENT.toString())
            ?: TVVendorLegalType.CONSENT.toString()
    }

    companion object {
    }
}
