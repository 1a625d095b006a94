/*
 * Shows the view elements that the UI manager generates for one category as RecyclerView rows: a
 * vendor row with a consent switch and an expandable details area, or a plain text label.
 * getItemViewType sorts elements into four types, but onCreateViewHolder only tells labels apart
 * from the rest, so IAB, custom and Google vendors all use the same consent-row holder. Colours
 * from the customisation are applied once, when each holder is created. Per-item content is
 * applied in bindItem on every bind. Switch presses go to uiManager, and the expanded state is
 * stored on the vendor object, so both persist when rows are recycled.
 */
package com.zentatix.lib.privacy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zentatix.lib.privacy.models.json.iab.GoogleVendor;
import com.zentatix.lib.privacy.models.json.iab.IABFeature;
import com.zentatix.lib.privacy.models.json.iab.IABPurpose;
import com.zentatix.lib.privacy.models.json.iab.IABSpecialFeature;
import com.zentatix.lib.privacy.models.json.iab.IABSpecialPurpose;
import com.zentatix.lib.privacy.models.json.iab.IABVendor;
import com.zentatix.lib.privacy.models.json.iab.TCCategory;
import com.zentatix.lib.privacy.models.json.privacy.Customisation;
import com.zentatix.lib.privacy.models.json.privacy.Generic;
import com.zentatix.lib.privacy.models.json.privacy.TCCustomCategory;
import com.zentatix.lib.privacy.models.json.privacy.TCCustomVendor;
import com.zentatix.lib.privacy.models.json.privacy.TCVendor;
import com.zentatix.lib.privacy.models.json.privacy.Vendors;
import com.zentatix.lib.privacy.models.ui.TCSettingsViewElement;
import com.zentatix.lib.privacy.models.ui.TCSimpleLabelElement;

import java.util.List;

/**
 * RecyclerView Adapter for ui element of type "vendor".<br>
 * All applied customisation is based on what has been fetched from config file.<br>
 */
class TCVendorsViewsListAdapter extends RecyclerView.Adapter<TCVendorsViewsListAdapter.TCViewHolder> {

    //================================================================
    // view holders
    //================================================================

    abstract class TCViewHolder extends RecyclerView.ViewHolder {

        TCViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Called from onBindViewHolder each time a row is bound, so an implementation must reset
         * every view it changes, because holders are reused for other elements.
         */
        abstract void bindItem(TCSettingsViewElement viewElement);
    }

    /**
     * Row holder shared by all three vendor kinds; only the details text built in
     * appendVendorCategoriesToTv differs by vendor kind.
     */
    class VendorConsentViewHolder extends TCViewHolder {
        private final TextView titleTv;
        private final TextView consentLabelTv;
        private final SwitchCompat consentSwitch;
        private final TextView detailsTv;
        private final LinearLayout dropDownLayout;
        private final TextView vendorPurposesTv;
        private final TextView policyLinkTv;
        private final TextView policyLinkLabel;

        VendorConsentViewHolder(View view) {
            super(view);

            // The drop-down container must be looked up before inflating into it.
            dropDownLayout = itemView.findViewById(R.id.consent_view_drop_down);

            // Inflating with a root attaches vendor_drop_down_layout as a child of the drop-down
            // container, which is why the later findViewById calls on itemView can find
            // vendor_purposes_tv and the policy link views.
            mInflater.inflate(R.layout.vendor_drop_down_layout, dropDownLayout);

            titleTv = itemView.findViewById(R.id.header_tv);
            consentLabelTv = itemView.findViewById(R.id.consent_switch_label_tv);
            consentSwitch = itemView.findViewById(R.id.consent_interests_switch);
            detailsTv = itemView.findViewById(R.id.legales_button);
            vendorPurposesTv = itemView.findViewById(R.id.vendor_purposes_tv);
            policyLinkTv = itemView.findViewById(R.id.vendor_link_tv);
            policyLinkLabel = itemView.findViewById(R.id.vendor_link_label);
            // Starts the details button with the system accent colour held by the adapter;
            // bindCustomisation, called below, replaces it when the customisation defines a link
            // colour.
            detailsTv.setTextColor(color);

            // The generic description view of this shared layout is hidden on every vendor row.
            itemView.findViewById(R.id.consent_view_description).setVisibility(View.GONE);

            // Colours depend only on the adapter's customisation, not on the bound item, so they
            // are set once per holder rather than on each bind.
            bindCustomisation();
        }

        /**
         * Appends the purposes, features and storage details of the given vendor.<br>
         */
        private void appendVendorCategoriesToTv(final TCVendor v) {
            // Clearing first is required because the holder is reused: every branch below only
            // appends, so without this the text of previously bound vendors would pile up.
            vendorPurposesTv.setText("");

            // Custom vendors are checked first, then IAB vendors; the final branch casts any other
            // vendor to GoogleVendor.
            if (v.isCustomVendor()) {
                final TCCustomVendor vendor = (TCCustomVendor) v;
                final List<TCCustomCategory> customCategories = uiManager.getCustomCategoriesByVendor(vendor);

                if (!customCategories.isEmpty()) {
                    // The heading for custom categories appears only when IAB mode is enabled;
                    // otherwise the row shows just the bullet list.
                    if (TCPrivacy.getInstance().enableIAB) {
                        String title_purpose = uiManager.getPrivacyJson().getTexts().getOthers().getTitle_purpose();
                        vendorPurposesTv.append(Html.fromHtml("<b>" + title_purpose + " : </b><br>"));
                    }

                    for (TCCustomCategory cat : customCategories) {
                        // Each category is shown as a bullet line in the form "• Name.".
                        vendorPurposesTv.append("\u2022 " + cat.getName() + ".\n");
                    }

                }
            } else if (v instanceof IABVendor) {
                final IABVendor vendor = (IABVendor) v;

                String PurposeDef = uiManager.getPrivacyJson().getTexts().getGeneric().getPurposeDef();
                String SpecialPurposeDef = uiManager.getPrivacyJson().getTexts().getGeneric().getSpecialPurposeDef();
                String FeatureDef = uiManager.getPrivacyJson().getTexts().getGeneric().getFeatureDef();
                String SpecialFeatureDef = uiManager.getPrivacyJson().getTexts().getGeneric().getSpecialFeatureDef();
                String legIntPurposeDef = uiManager.getPrivacyJson().getTexts().getGeneric().getLegIntPurposeDef();

                // The five IAB sections (purposes, special purposes, features, special features,
                // legitimate interests) follow one pattern in this order. A section is skipped
                // when its list is empty; otherwise a bold heading goes through Html.fromHtml,
                // where <br> ends the line, followed by one "• Name." line per entry.
                final List<IABPurpose> purposes = uiManager.getPurposesByVendor(vendor);
                if (!purposes.isEmpty()) {
                    vendorPurposesTv.append(Html.fromHtml("<b>" + PurposeDef + " : </b><br>"));
                    for (IABPurpose purpose : purposes) {
                        vendorPurposesTv.append("\u2022 " + purpose.getName() + ".\n");
                    }
                }

                final List<IABSpecialPurpose> specialPurposes = uiManager.getSpecialPurposesByVendor(vendor);
                if (!specialPurposes.isEmpty()) {
                    vendorPurposesTv.append(Html.fromHtml("<b>" + SpecialPurposeDef + " : </b><br>"));
                    for (IABSpecialPurpose specialPurpose : specialPurposes) {
                        vendorPurposesTv.append("\u2022 " + specialPurpose.getName() + ".\n");
                    }
                }

                final List<IABFeature> features = uiManager.getFeaturesByVendor(vendor);
                if (!features.isEmpty()) {
                    vendorPurposesTv.append(Html.fromHtml("<b>" + FeatureDef + " : </b><br>"));
                    for (IABFeature feature : features) {
                        vendorPurposesTv.append("\u2022 " + feature.getName() + ".\n");
                    }
                }

                final List<IABSpecialFeature> specialFeature = uiManager.getSpecialFeatureByVendor(vendor);
                if (!specialFeature.isEmpty()) {
                    vendorPurposesTv.append(Html.fromHtml("<b>" + SpecialFeatureDef + " : </b><br>"));
                    for (IABSpecialFeature specialFeatures : specialFeature) {
                        vendorPurposesTv.append("\u2022 " + specialFeatures.getName() + ".\n");
                    }
                }

                // Legitimate interests come back as IABPurpose objects but are listed under their
                // own heading, legIntPurposeDef.
                final List<IABPurpose> legitmateInterests = uiManager.getLegInterestsByVendor(vendor);
                if (!legitmateInterests.isEmpty()) {
                    vendorPurposesTv.append(Html.fromHtml("<b>" + legIntPurposeDef + " : </b><br>"));
                    for (IABPurpose purpose : legitmateInterests) {
                        vendorPurposesTv.append("\u2022 " + purpose.getName() + ".\n");
                    }
                }

                final Vendors vendorsText = uiManager.getPrivacyJson().getTexts().getVendors();

                // When the cookies text is null, the whole device-storage block is skipped,
                // including the drop-down visibility update at its end.
                if ((vendorsText).getDeviceStorageCookies() != null) {
                    // A null max age counts as 0, which means the vendor is treated as not using
                    // cookies. Non-cookie access is a string flag that counts only when it equals
                    // "true".
                    long maxCookieLifetime = vendor.getCookieMaxAgeSeconds() != null ? vendor.getCookieMaxAgeSeconds() : 0;

                    // Example: with a max age of 0 and the flag "true", the output is "<title>
                    // <other>\n". With a max age of 86400 and "true", it is "<title> <cookies>,
                    // <other>\n" followed by the lifetime line.
                    if ((maxCookieLifetime > 0L) || vendor.getUsesNonCookieAccess().equals("true")) {
                        vendorPurposesTv.append(Html.fromHtml("<b>" + vendorsText.getDeviceStorageTitle() + " </b>"));
                    }

                    if (maxCookieLifetime > 0L) {
                        vendorPurposesTv.append(vendorsText.getDeviceStorageCookies());
                    }

                    if (vendor.getUsesNonCookieAccess().equals("true")) {

                        if (maxCookieLifetime > 0L) {
                            // The comma appears only when both storage kinds are listed.
                            vendorPurposesTv.append(", ");
                        }
                        vendorPurposesTv.append(vendorsText.getDeviceStorageOther());
                    }

                    if ((maxCookieLifetime > 0L) || vendor.getUsesNonCookieAccess().equals("true")) {
                        vendorPurposesTv.append("\n");
                    }

                    if (maxCookieLifetime > 0L) {
                        vendorPurposesTv.append(Html.fromHtml("<b>" + vendorsText.getDeviceStorageCookieLifetime() + " </b>"));

                        // The lifetime text comes from getAgeString; for example, 86400 seconds
                        // gives "1 <day> (86400 <seconds>)." followed by a newline.
                        vendorPurposesTv.append(getAgeString(maxCookieLifetime) + "\n");
                    }

                    // bindItem sets this visibility again from the same flag after this method
                    // returns.
                    if (vendor.isDetailsShown()) {
                        dropDownLayout.setVisibility(View.VISIBLE);
                    } else {
                        dropDownLayout.setVisibility(View.GONE);
                    }

                }
            } else {
                // Google vendors only list their domains; a null or empty domain list leaves the
                // details text empty.
                final GoogleVendor googleVendor = (GoogleVendor) v;
                List<String> domains = googleVendor.getDomains();

                if (domains != null && !domains.isEmpty()) {

                    String domainsDef = uiManager.getPrivacyJson().getTexts().getVendors().getDomainsDef();
                    vendorPurposesTv.append(Html.fromHtml("<b>" + domainsDef + " </b> :<br>"));

                    for (String domain : domains) {
                        // Each domain goes through Html.fromHtml so that <br> ends the line, which
                        // means the domain text itself is read as HTML.
                        vendorPurposesTv.append(Html.fromHtml("\u2022 " + domain + "<br>"));
                    }
                }
            }
        }

        /**
         * Bind with color based on what has been retrieved from customisation ui.json file.
         */
        private void bindCustomisation() {
            // With no customisation, the views keep their layout defaults and the details button
            // keeps the accent colour.
            if (customisation != null) {
                final ConstraintLayout descriptionContainer =
                        itemView.findViewById(R.id.consent_view_layout_container);
                final ConstraintLayout itemsContainer =
                        itemView.findViewById(R.id.items_container);
                // The cast requires these container backgrounds to be shape drawables. mutate()
                // keeps the colour changes from spreading to other views that share the same
                // drawable state. The border goes on items_container, and the background colour
                // goes on consent_view_layout_container.
                final GradientDrawable itemGradientDrawable =
                        (GradientDrawable) itemsContainer.getBackground();
                itemGradientDrawable.mutate();
                final GradientDrawable itemsContainerGradientDrawable =
                        (GradientDrawable) descriptionContainer.getBackground();
                itemsContainerGradientDrawable.mutate();

                if (customisation.getContent() != null) {
                    if (customisation.getContent().getBordercolor() != null) {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, such as one without a leading "#" colour form.
                        int color = Color.parseColor(customisation.getContent().getBordercolor());

                        // Draws the border 3 pixels wide in the configured colour.
                        itemGradientDrawable.setStroke(3, color);
                        itemGradientDrawable.invalidateSelf();
                    }

                    // The font colour covers the title, the switch label, the policy label and the
                    // details text, but not the details button or the policy link, which use the
                    // link colour.
                    if (customisation.getContent().getFontcolor() != null) {
                        int color = Color.parseColor(customisation.getContent().getFontcolor());

                        titleTv.setTextColor(color);
                        consentLabelTv.setTextColor(color);

                        policyLinkLabel.setTextColor(color);
                        vendorPurposesTv.setTextColor(color);
                    }

                    if (customisation.getContent().getBackgroundcolor() != null) {
                        int color = Color.parseColor(customisation.getContent().getBackgroundcolor());

                        itemsContainerGradientDrawable.setColor(color);
                        itemsContainerGradientDrawable.invalidateSelf();
                    }
                }
                // The link colour overrides the accent colour that the constructor gave the
                // details button.
                if (customisation.getButton() != null && customisation.getButton().getLinkcolor() != null) {
                    int color = Color.parseColor(customisation.getButton().getLinkcolor());

                    detailsTv.setTextColor(color);
                    detailsTv.setLinkTextColor(color);
                    policyLinkTv.setTextColor(color);
                    policyLinkTv.setLinkTextColor(color);
                }
            }
        }

        //====================================================================
        // internal / helpers
        //====================================================================
        private void buildLegalButton(final TCVendor v) {
            // Made visible again on every bind so that recycled rows always show the button.
            detailsTv.setVisibility(View.VISIBLE);
            final String str;
            // Prefers the vendors drop-down button text and falls back to the generic detail
            // button text when it is null.
            if (uiManager.getPrivacyJson().getTexts().getVendors().getDropDownButton() != null
                    ? true : false)
                str = uiManager.getPrivacyJson().getTexts().getVendors().getDropDownButton();
            else
                str = uiManager.getPrivacyJson().getTexts().getGeneric().getDetailButton();

            final SpannableString spanStr = new SpannableString(str);
            // Underlines the whole label, from 0 to its length, so it reads as a link.
            spanStr.setSpan(new UnderlineSpan(), 0, spanStr.length(), 0);
            detailsTv.setText(spanStr);
            // The listener is replaced on every bind and captures the vendor bound now. Toggling
            // the vendor's own flag lets the expanded state survive scrolling, because bindItem
            // restores it from that flag.
            detailsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    v.setDetailsShown(!v.isDetailsShown());
                    if (v.isDetailsShown())
                        dropDownLayout.setVisibility(View.VISIBLE);
                     else {
                        dropDownLayout.setVisibility(View.GONE);
                    }
                }
            });
        }

        @Override
        void bindItem(TCSettingsViewElement viewElement) {

                // The cast relies on onCreateViewHolder creating this holder only for non-label
                // view types.
                final TCVendor vendor = (TCVendor) viewElement;
                // The listener from the previous bind is still attached while setChecked runs. The
                // isPressed guard keeps both that listener and this one from reporting
                // programmatic changes, so only user presses reach setVendorConsentState.
                consentSwitch.setChecked(vendor.isConsentSwitchChecked());
                consentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // onBind(position) already does the whole setChecked() logic so we should not trigger the following line when onBind(position) is triggered
                        if (consentSwitch.isPressed()) {
                            uiManager.setVendorConsentState(isChecked, vendor);
                        }
                    }
                });

                // The button, texts and categories are set first; the drop-down visibility is set
                // last so that it reflects this vendor's flag.
                buildLegalButton(vendor);
                titleTv.setText(vendor.getName());
                consentLabelTv.setText(uiManager.getPrivacyJson().getTexts().getGeneric().getConsentDef());
                // The policy label is bold with a " : " suffix, built with the same Html.fromHtml
                // pattern as the section headings.
                policyLinkLabel.setText(Html.fromHtml("<b>" + uiManager.getPrivacyJson().getTexts().getVendors().getPrivacyPolicyText() + " : </b>"));
                policyLinkTv.setText(vendor.getPolicyUrl());
                appendVendorCategoriesToTv(vendor);

                // This final visibility step overrides whatever appendVendorCategoriesToTv set, so
                // every vendor kind opens or closes from its stored flag.
                if (vendor.isDetailsShown()) {
                    dropDownLayout.setVisibility(View.VISIBLE);
                } else {
                    dropDownLayout.setVisibility(View.GONE);
                }

        }

        /**
         * Internal method that converts seconds to a readable duration.
         *
         * @param seconds seconds to be converted
         * @return a human readable String.
         */
        String getAgeString(long seconds) {
            // Months are counted as 30 days, and minutes are dropped. Example: 3,000,000 seconds
            // gives 34 days, which is 1 month and 4 days, with a remainder of 62,400 seconds,
            // which is 17 hours. The result is "1 <month> 4 <day> 17 <hours> (3000000
            // <seconds>).". Zero units are left out, so 600 seconds gives only "(600 <seconds>).".
            long numDays = (seconds / 86400);
            int numMonths = (int) (numDays / 30);
            int numDaysLeft = (int) (numDays - numMonths * 30);
            long REM = seconds % 86400;
            int numHours = (int) ((REM) / 3600);
            Generic genericTexts = uiManager.getPrivacyJson().getTexts().getGeneric();

            String final_string = "";

            if (numMonths > 0)
                final_string = final_string + numMonths + " " + genericTexts.getMonth() + " ";
            if (numDaysLeft > 0)
                final_string = final_string + numDaysLeft + " " + genericTexts.getDay() + " ";
            if (numHours > 0)
                final_string = final_string + numHours + " " + genericTexts.getHours() + " ";

            final_string = final_string + "(" + seconds + " " + genericTexts.getSeconds() + ").";

            return final_string;
        }

    }

    /**
     * Holder for plain text rows, used for every element that is not one of the three vendor
     * classes.
     */
    class SimpleLabelViewHolder extends TCViewHolder {

        private final TextView tv;

        SimpleLabelViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.simple_label_text);
            // Passes the adapter's customisation field on; the method parameter shares its name.
            bindCustomisation(customisation);
        }

        /**
         * Bind with color based on what has been retrieved from customisation ui.json file.
         */
        private void bindCustomisation(Customisation customisation) {
            // Only the content colours apply to labels; a null customisation or content leaves the
            // layout defaults.
            if (customisation != null && customisation.getContent() != null) {

                if (customisation.getContent().getBackgroundcolor() != null) {
                    int color = Color.parseColor(customisation.getContent().getBackgroundcolor());

                   tv.setBackgroundColor(color);
                }
                if (customisation.getContent().getFontcolor() != null) {
                    int color = Color.parseColor(customisation.getContent().getFontcolor());

                    tv.setTextColor(color);
                }
            }
        }

        @Override
        void bindItem(TCSettingsViewElement viewElement) {
            final TCSimpleLabelElement element = (TCSimpleLabelElement) viewElement;
            // A view style of 1 gives bold text with a " : " suffix, 2 turns web URLs into links,
            // and any other value gives plain text.
            if (element.getViewStyle() == 1) { // bold style
                tv.setText(Html.fromHtml("<b>" + element.getText() + " : </b>"));
            } else if (element.getViewStyle() == 2) { // link style
                tv.setAutoLinkMask(Linkify.WEB_URLS);
                tv.setText(element.getText());
            } else {
                tv.setText(element.getText());
            }
        }

    }

    //================================================================
    // private / internal
    //================================================================

    private static final int IAB_VENDOR_TYPE = 0;
    /**
     * Only SIMPLE_LABEL_TYPE changes which holder is created. The three vendor types still keep
     * separate RecyclerView recycle pools, even though all three get a VendorConsentViewHolder.
     */
    private static final int CUSTOM_VENDOR_TYPE = 1;
    private static final int GOOGLE_VENDOR_TYPE = 2;
    private static final int SIMPLE_LABEL_TYPE = 3;

    private final LayoutInflater mInflater;
    /**
     * Built once in the constructor; the adapter does not rebuild this list.
     */
    private List<TCSettingsViewElement> elements;
    /**
     * System accent colour, used as the default text colour of each vendor row's details button.
     */
    private final int color;
    private final TCPrivacyUIManager uiManager;
    private final Customisation customisation;

    /**
     * The customisation, elements and colour are all read here, before any holder exists, because
     * holder constructors read the customisation and colour fields.
     */
    TCVendorsViewsListAdapter(final Context context, final TCCategory category, final TCPrivacyUIManager uiManager) {
        mInflater = LayoutInflater.from(context);
        this.uiManager = uiManager;
        // A null customisation is allowed; both holders then keep their layout colours.
        customisation = uiManager.getPrivacyJson().getCustomisation(); // Current ui.json.
        elements = uiManager.generateVendorsViewElements(category); // Generate vendors views.
        color = uiManager.getSystemColorAccent(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in this order, and anything that is not one of the three vendor classes falls
        // through to a simple label.
        if (elements.get(position) instanceof IABVendor) {
            return IAB_VENDOR_TYPE;
        } else if (elements.get(position) instanceof TCCustomVendor) {
            return CUSTOM_VENDOR_TYPE;
        } else if (elements.get(position) instanceof GoogleVendor) {
            return GOOGLE_VENDOR_TYPE;
        } else { // assume simple label by default
            return SIMPLE_LABEL_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(TCViewHolder holder, int position) {
        // Dispatches to the holder's own bindItem, which casts the element to the type its holder
        // expects.
        holder.bindItem(elements.get(position));
    }

    @Override
    public TCViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The chosen layout must match the holder: the vendor holder looks up views that only
        // tc_pc_consent_element_view and its drop-down provide.
        if (viewType == SIMPLE_LABEL_TYPE) {
            final View view = mInflater.inflate(R.layout.tc_pc_simple_label_view, parent, false);
            return new SimpleLabelViewHolder(view);
        } else {
            final View view = mInflater.inflate(R.layout.tc_pc_consent_element_view, parent, false);
            return new VendorConsentViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the list built at construction.
        return elements.size();
    }
}
