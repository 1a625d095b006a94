package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM
import app.databinding.HomeHeroOptionsBinding
import helpers.ViewFinder
import app.ids.LayoutIds
import app.home.sections.OptionButtonClickListener
import app.home.sections.OptionButtonSet
import app.home.sections.OptionButton as OptionType

class HomeHeroOptionsHorizontal(context: Context, attrs: AttributeSet)  : FrameLayout(context, attrs) {

    private var binding : HomeHeroOptionsBinding? = null

    private var callback : OptionButtonClickListener? = null

    private val onClickListener = View.OnClickListener {
            callback?.onOptionClick(it.tag as OptionType)
    }

    init {
        inflateViews()
    }

    fun inflateViews() {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                as LayoutInflater

        binding = DataBindingUtil.inflate(inflater, LayoutIds.homeHeroOptionsHorizontal, this, true)
        binding?.lifecycleOwner = ViewFinder.finds(this) as LifecycleOwner

        for (option in OptionType.values()) {
            when (option) {
                OptionType.LIKE -> {
                    binding?.checkBox?.tag = option
                    binding?.checkBox?.setOnClickListener(onClickListener)
                }
                OptionType.SHARE -> {
                    binding?.shareIcon?.tag = option
                    binding?.shareIcon?.setOnClickListener(onClickListener)
                }
                OptionType.MORE -> {
                    binding?.moreIcon?.tag = option
                    binding?.moreIcon?.setOnClickListener(onClickListener)
                }
                OptionType.CALL_US -> {
                    binding?.callUsIcon?.tag = option
                    binding?.callUsIcon?.setOnClickListener(onClickListener)
                }
                OptionType.EMAIL_US -> {
                    binding?.emailUsIcon?.tag = option
                    binding?.emailUsIcon?.setOnClickListener(onClickListener)
                }
                OptionType.TEXT_US -> {
                    binding?.textUsIcon?.tag = option
                    binding?.textUsIcon?.setOnClickListener(onClickListener)
                }
                OptionType.RECORD_MESSAGE -> {
                    binding?.recordMessageIcon?.tag = option
                    binding?.recordMessageIcon?.setOnClickListener(onClickListener)
                }
                OptionType.WHATS_APP -> {
                    binding?.whatsAppIcon?.tag = option
                    binding?.whatsAppIcon?.setOnClickListener(onClickListener)
                }
                OptionType.MORE_INFO -> {
                    binding?.moreInfoIcon?.tag = option
                    binding?.moreInfoIcon?.setOnClickListener(onClickListener)
                }
                else -> {
                }
            }
        }
    }

    fun setOptions(set : OptionButtonSet) {
        for (option in OptionType.values()) {
            when (option) {
                OptionType.LIKE -> {
                    binding?.checkBox?.visibility = getVisibility(option, set)
                }
                OptionType.SHARE -> {
                    binding?.shareIcon?.visibility = getVisibility(option, set)
                }
                OptionType.MORE -> {
                    binding?.moreIcon?.visibility = getMoreVisibility(set)
                }
                OptionType.CALL_US -> {
                    binding?.callUsIcon?.visibility = getVisibility(option, set)
                }
                OptionType.EMAIL_US -> {
                    binding?.emailUsIcon?.visibility = getVisibility(option, set)
                }
                OptionType.TEXT_US -> {
                    binding?.textUsIcon?.visibility = getVisibility(option, set)
                }
                OptionType.RECORD_MESSAGE -> {
                    binding?.recordMessageIcon?.visibility = getVisibility(option, set)
                }
                OptionType.WHATS_APP -> {
                    binding?.whatsAppIcon?.visibility = getVisibility(option, set)
                }
                OptionType.MORE_INFO -> {
                    val visibility = getMoreInfoVisibility(set)
                    binding?.moreInfoIcon?.visibility = visibility
                    binding?.divider?.visibility = visibility
                }
                else -> {
                }
            }
        }
    }

    private fun getVisibility(option: OptionType, set : OptionButtonSet) : Int =
        // checks that the set contains the option AND it's not in the overflow menu
        if (set.optionButtons.contains(option) && !set.overflowButtons.contains(option)) View.VISIBLE else View.GONE

    private fun getMoreVisibility(set : OptionButtonSet) : Int =
        if (set.overflowButtons.isNotEmpty()) View.VISIBLE else View.GONE

    private fun getMoreInfoVisibility(set : OptionButtonSet) : Int =
        if (set.optionButtons.contains(OptionType.MORE_INFO)) View.VISIBLE else View.GONE

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun setCallback(callback : OptionButtonClickListener?) {
        this.callback = callback
    }

    fun setViewModel(viewModel : HomeHeroOptionsVM?) {
        binding?.viewModel = viewModel
    }
}
