/*
 * Shows the detail screen of the selected purpose on a TV layout: title, description, an optional
 * more-info button, a consent switch, a legitimate-interest checkbox and a footer. Every text and
 * state comes from model, and each bind step in onViewCreated reads the selected purpose anew.
 * When no purpose is selected, the title, description and both sections are hidden. Changes on the
 * switch or checkbox are reported back to model, and their status texts update in place. The two
 * section containers and the checkbox are kept as fields between the setup steps and the footer
 * binding, and they are cleared when the view is destroyed.
 */
package app.consent3

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import io.didomi.sdk.Didomi
import io.didomi.sdk.Purpose
import io.didomi.sdk.view.ctv.DidomiTVSwitch
import io.didomi.sdk.view.mobile.DidomiToggle

class PurposeTvFragment : Fragment() {

    /**
     * This is lateinit, so reading it before it is assigned throws, and every bind step below
     * reads it.
     */
    lateinit var model: Callback

    private var checkBox: AppCompatCheckBox? = null

    private var nonEssentialView: View? = null

    private var legitimateInterestView: View? = null

    override fun onAttach(context: Context) {
        // Injection is requested before super.onAttach, ahead of every later lifecycle step that
        // reads model.
        Didomi.getInstance().component.inject(this)
        super.onAttach(context)
    }

    override fun onDestroyView() {
        // Drops the view references so the fragment keeps no views once its view is gone;
        // onViewCreated looks them up again.
        super.onDestroyView()
        checkBox = null
        nonEssentialView = null
        legitimateInterestView = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.purposeDetail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindTitle(view)
        bindDescription(view)
        setupMoreInfoButton(view)
        setupNonEssentialToggle(view)
        setupLegitimateInterest(view)
        // bindFooter must run last, because it reads the visibility that the two section setups
        // leave on their containers.
        bindFooter(view)
    }

    private fun bindTitle(view: View) {
        val titleView = view.findViewById<TextView>(ViewIds.purposeTitle)
        (model.getSelectedPurpose().value?.let { model.getPurposeTitle(it) } ?: "").let { title ->
            if (title.isBlank()) {
                // With no selected purpose the title falls back to an empty string, which counts
                // as blank and hides the view.
                titleView.visibility = View.GONE
            } else {
                titleView.visibility = View.VISIBLE
                titleView.text = title
            }
        }
    }

    private fun bindDescription(view: View) {
        val descriptionView = view.findViewById<TextView>(ViewIds.purposeDescription)
        model.getSelectedPurpose().value?.let { purpose ->
            purpose.description.let { description ->
                if (description.isBlank()) {
                    descriptionView.visibility = View.GONE
                } else {
                    descriptionView.visibility = View.VISIBLE
                    descriptionView.text = model.getPurposeDescription(purpose)
                }
            }
        } ?: run {
            descriptionView.visibility = View.GONE
        }
    }

    private fun setupMoreInfoButton(view: View) {
        val moreInfoButton = view.findViewById<Button>(ViewIds.additionalInfoButton)
        val divider = view.findViewById<View>(ViewIds.additionalInfoDivider)

        if (model.hasAdditionalInfo()) {
            moreInfoButton.text = model.getAdditionalInfoButtonText()
            moreInfoButton.visibility = View.VISIBLE
            moreInfoButton.setOnClickListener {
                showAdditionalInfoDialog()
            }
            // Pressing right on the D-pad also opens the dialog, on key release. Returning false
            // for every other key leaves normal focus movement untouched.
            moreInfoButton.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                    showAdditionalInfoDialog()
                    true
                } else {
                    false
                }
            }

            divider.visibility = View.VISIBLE
        } else {
            moreInfoButton.visibility = View.GONE
            divider.visibility = View.GONE
        }
    }

    private fun setupNonEssentialToggle(view: View) {
        nonEssentialView = view.findViewById(ViewIds.consentContainer)

        model.getSelectedPurpose().value?.let { purpose ->
            bindToggle(view, purpose)
        } ?: run {
            nonEssentialView?.visibility = View.GONE
        }
    }

    private fun setupLegitimateInterest(view: View) {
        legitimateInterestView = view.findViewById(ViewIds.legitimateInterestContainer)
        checkBox = view.findViewById(ViewIds.legitimateInterestCheckBox)

        // Starts visible so that only bindLegitimateInterest, or the no-purpose case below,
        // decides whether the section is hidden.
        legitimateInterestView?.visibility = View.VISIBLE

        model.getSelectedPurpose().value?.let { purpose ->
            bindLegitimateInterest(view, purpose)
            // Clicks on the whole row are forwarded to the checkbox's own click listener.
            legitimateInterestView?.setOnClickListener {
                checkBox?.callOnClick()
            }
        } ?: run {
            legitimateInterestView?.visibility = View.GONE
        }
    }

    private fun bindFooter(view: View) {
        val footer = view.findViewById<TextView>(ViewIds.purposeFooter)

        // The footer hides only when both sections are hidden. If either reference is null, the
        // comparison is false and the footer shows.
        if (nonEssentialView?.visibility == View.GONE && legitimateInterestView?.visibility == View.GONE) {
            footer.visibility = View.GONE
        } else {
            footer.visibility = View.VISIBLE
            footer.text = model.getFooterText()
        }
    }

    private fun bindToggle(view: View, purpose: Purpose) {
        // A purpose whose consent is essential gets no switch.
        if (!purpose.isConsentNotEssential) {
            nonEssentialView?.visibility = View.GONE
        } else {
            // Any state other than ENABLED, null included, shows the disabled text and leaves the
            // switch unchecked.
            val toggleState = model.getSelectedPurposeConsentState().value
            view.findViewById<TextView>(ViewIds.consentTitle).text =
                model.getConsentSectionTitle()
            val toggleText = view.findViewById<TextView>(ViewIds.consentStatus)
            toggleText.text = if (toggleState == DidomiToggle.b_2.ENABLED) {
                model.getConsentEnabledText()
            } else {
                model.getConsentDisabledText()
            }
            val dtvs = view.findViewById<DidomiTVSwitch>(ViewIds.consentSwitch)
            // The callback is cleared before isChecked is set, so the initial state cannot be
            // reported to model as a user change. It is attached again right after.
            dtvs.setCallback(null)
            dtvs.isChecked = toggleState == DidomiToggle.b_2.ENABLED
            dtvs.setCallback(object : DidomiTVSwitch.a_2 {
                override fun a(switchView: DidomiTVSwitch, isChecked: Boolean) {
                    model.onConsentChanged(isChecked)
                    toggleText.text = if (isChecked) {
                        model.getConsentEnabledText()
                    } else {
                        model.getConsentDisabledText()
                    }
                }
            })
            nonEssentialView?.setOnClickListener {
                dtvs.callOnClick()
            }
            nonEssentialView?.visibility = View.VISIBLE
        }
    }

    private fun bindLegitimateInterest(view: View, purpose: Purpose) {
        // The section is hidden when legitimate interest is off in model, essential for this
        // purpose, or marked hidden.
        if (!model.isLegitimateInterestEnabled() || !purpose.isLegitimateInterestNotEssential || model.isLegitimateInterestHidden()) {
            legitimateInterestView?.visibility = View.GONE
        } else {
            val legitimateInterestDescription =
                view.findViewById<TextView>(ViewIds.legitimateInterestTitle)
            val checkBoxDescription = view.findViewById<TextView>(ViewIds.legitimateInterestStatus)
            // callOnClick runs only this listener, without the checkbox's built-in toggle, so the
            // listener flips isChecked itself before reporting the new value.
            checkBox?.setOnClickListener {
                checkBox?.isChecked = !(checkBox?.isChecked ?: false)
                model.onLegitimateInterestChanged(checkBox?.isChecked ?: false)
                if (checkBox?.isChecked == true) {
                    checkBoxDescription.text = model.getLegitimateInterestEnabledText()
                } else {
                    checkBoxDescription.text = model.getLegitimateInterestDisabledText()
                }
            }
            // Setting isChecked does not fire the click listener, so the initial state is not
            // reported. The box starts checked unless model reports legitimate interest disabled
            // for the selected purpose.
            checkBox?.isChecked = !model.isLegitimateInterestDisabled(model.getSelectedPurpose().value)
            if (checkBox?.isChecked == true) {
                checkBoxDescription.text = model.getLegitimateInterestEnabledText()
            } else {
                checkBoxDescription.text = model.getLegitimateInterestDisabledText()
            }
            legitimateInterestDescription.text = model.getLegitimateInterestTitle()
        }
    }

    private fun showAdditionalInfoDialog() {
        // The info screen goes into fragmentContainer with custom enter, exit and pop animations.
        // It is added to the back stack under a named entry, so going back returns to this purpose
        // detail.
        val fragmentTransaction = requireActivity().supportFragmentManager.n().apply {
            setCustomAnimations(
                TransitionAnimations.enter,
                TransitionAnimations.exit,
                TransitionAnimations.popEnter,
                TransitionAnimations.popExit
            )
            r(
                ViewIds.fragmentContainer,
                Holder()
            )
            addToBackStack("io.didomi.dialog.TV_PURPOSE_ADDITIONAL_INFO_FRAGMENT")
        }
        fragmentTransaction.i()
    }

    companion object
}
