/*
 * Shows a horizontal row of option controls, one per OptionButton value, and forwards their clicks
 * to a single listener. Construction inflates the bound layout, tags each control with its option
 * and attaches one shared click handler. That handler reads the clicked view's tag and passes the
 * option to whatever callback is set at click time. setOptions later shows or hides each control
 * from an OptionButtonSet, and setViewModel hands a view model to the binding.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM
import app.databinding.HomeHeroOptionsBinding2
import app.view.getActivity
import app.ids.LayoutIds
import app.home.sections.OptionButtonClickListener
import app.home.sections.OptionButtonSet
import app.home.sections.OptionButton as OptionType

class HomeHeroOptionsHorizontal(context: Context, attrs: AttributeSet)  : FrameLayout(context, attrs) {

    /**
     * Null only until inflateViews runs from the initializer; every access still goes through safe
     * calls.
     */
    private var binding : HomeHeroOptionsBinding2? = null

    /**
     * Read on each click, so replacing or clearing it takes effect immediately; while it is null,
     * clicks do nothing.
     */
    private var callback : OptionButtonClickListener? = null

    /**
     * One handler is shared by every control, and the option comes from the clicked view's tag.
     * inflateViews sets each tag before attaching this handler, so the cast finds an OptionType.
     */
    private val onClickListener = View.OnClickListener {
            callback?.onOptionClick(it.tag as OptionType)
    }

    init {
        inflateViews()
    }

    /**
     * Attaches the layout to this view and binds each option to a fixed control: LIKE to checkBox,
     * SHARE to icon1, MORE to icon2, and CALL_US through MORE_INFO to icon3 through icon8 in that
     * order.
     */
    fun inflateViews() {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                as LayoutInflater

        binding = DataBindingUtil.inflate(inflater, LayoutIds.homeHeroOptionsHorizontal, this, true)
        // Requires the hosting activity to be a LifecycleOwner so the binding can observe
        // lifecycle-aware data; otherwise this cast throws during construction.
        binding?.lifecycleOwner = getActivity() as LifecycleOwner

        // The tag is set before the listener so the shared handler's cast holds; any option with
        // no matching branch gets no control.
        for (option in OptionType.values()) {
            when (option) {
                OptionType.LIKE -> {
                    binding?.checkBox?.tag = option
                    binding?.checkBox?.setOnClickListener(onClickListener)
                }
                OptionType.SHARE -> {
                    binding?.icon1?.tag = option
                    binding?.icon1?.setOnClickListener(onClickListener)
                }
                OptionType.MORE -> {
                    binding?.icon2?.tag = option
                    binding?.icon2?.setOnClickListener(onClickListener)
                }
                OptionType.CALL_US -> {
                    binding?.icon3?.tag = option
                    binding?.icon3?.setOnClickListener(onClickListener)
                }
                OptionType.EMAIL_US -> {
                    binding?.icon4?.tag = option
                    binding?.icon4?.setOnClickListener(onClickListener)
                }
                OptionType.TEXT_US -> {
                    binding?.icon5?.tag = option
                    binding?.icon5?.setOnClickListener(onClickListener)
                }
                OptionType.RECORD_MESSAGE -> {
                    binding?.icon6?.tag = option
                    binding?.icon6?.setOnClickListener(onClickListener)
                }
                OptionType.WHATS_APP -> {
                    binding?.icon7?.tag = option
                    binding?.icon7?.setOnClickListener(onClickListener)
                }
                OptionType.MORE_INFO -> {
                    binding?.icon8?.tag = option
                    binding?.icon8?.setOnClickListener(onClickListener)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Shows a control only when its option belongs in the row. Example: optionButtons [LIKE,
     * SHARE, CALL_US] with overFlowButtons [CALL_US] shows checkBox and icon1 and hides icon3,
     * because CALL_US is in overflow. icon2 for MORE is shown because overflow is non-empty, and
     * icon8 and divider are hidden.
     */
    fun setOptions(set : OptionButtonSet) {
        for (option in OptionType.values()) {
            when (option) {
                OptionType.LIKE -> {
                    binding?.checkBox?.visibility = getVisibility(option, set)
                }
                OptionType.SHARE -> {
                    binding?.icon1?.visibility = getVisibility(option, set)
                }
                OptionType.MORE -> {
                    // MORE ignores its own membership in the set; its button appears whenever any
                    // option has been moved into overflow.
                    binding?.icon2?.visibility = getMoreVisibility(set)
                }
                OptionType.CALL_US -> {
                    binding?.icon3?.visibility = getVisibility(option, set)
                }
                OptionType.EMAIL_US -> {
                    binding?.icon4?.visibility = getVisibility(option, set)
                }
                OptionType.TEXT_US -> {
                    binding?.icon5?.visibility = getVisibility(option, set)
                }
                OptionType.RECORD_MESSAGE -> {
                    binding?.icon6?.visibility = getVisibility(option, set)
                }
                OptionType.WHATS_APP -> {
                    binding?.icon7?.visibility = getVisibility(option, set)
                }
                OptionType.MORE_INFO -> {
                    // The divider follows the MORE_INFO control, so both appear or disappear
                    // together.
                    val visibility = getMoreInfoVisibility(set)
                    binding?.icon8?.visibility = visibility
                    binding?.divider?.visibility = visibility
                }
                else -> {
                }
            }
        }
    }

    /**
     * Returns View.GONE rather than INVISIBLE, so hidden controls take up no space in the row.
     */
    private fun getVisibility(option: OptionType, set : OptionButtonSet) : Int =
        // checks that the set contains the option AND it's not in the overflow menu
        if (set.optionButtons.contains(option) && !set.overFlowButtons.contains(option)) View.VISIBLE else View.GONE

    private fun getMoreVisibility(set : OptionButtonSet) : Int =
        if (set.overFlowButtons.isNotEmpty()) View.VISIBLE else View.GONE

    /**
     * Unlike getVisibility, this never consults the overflow list, so MORE_INFO stays visible even
     * if it is also listed there.
     */
    private fun getMoreInfoVisibility(set : OptionButtonSet) : Int =
        if (set.optionButtons.contains(OptionType.MORE_INFO)) View.VISIBLE else View.GONE

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Passing null stops click forwarding, but the per-view listeners stay attached.
     */
    fun setCallback(callback : OptionButtonClickListener?) {
        this.callback = callback
    }

    /**
     * Passes the value to the generated binding; the call does nothing only while binding is still
     * null.
     */
    fun setViewModel(viewModel : HomeHeroOptionsVM?) {
        binding?.setViewModel(viewModel)
    }
}
