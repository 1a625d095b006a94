/*
 * Loads the "privacy" configuration into a PrivacyJson model and overlays any texts, categories
 * and vendors written for the consent language. When IAB is enabled, it also builds sorted lists
 * of IAB purposes, special purposes, features, special features and vendors, reading the
 * "vendor-list" file or, for a non-English language, the "purposes-<language>" translation.
 * Construction drives the flow: parsePrivacyJson runs first because vendor and Google provider
 * selection read mPrivacyJson. parseIABObjects then fills the category lists, then the vendors,
 * applies and stores publisher restrictions on those vendors, and finally prunes categories no
 * kept vendor uses. parseTranslatedItems repeats the translation and IAB passes using the current
 * consentLanguage.
 */
package com.zentatix.lib.privacy;

import android.content.Context;

import com.google.gson.Gson;
import com.zentatix.lib.core.TCConfigurationFile;
import com.zentatix.lib.core.TCConfigurationFileFactory;
import com.zentatix.lib.core.TCLogger;
import com.zentatix.lib.privacy.models.json.iab.GoogleVendor;
import com.zentatix.lib.privacy.models.json.iab.IABFeature;
import com.zentatix.lib.privacy.models.json.iab.IABPurpose;
import com.zentatix.lib.privacy.models.json.iab.IABSpecialFeature;
import com.zentatix.lib.privacy.models.json.iab.IABSpecialPurpose;
import com.zentatix.lib.privacy.models.json.iab.IABVendor;
import com.zentatix.lib.privacy.models.json.privacy.PrivacyJson;
import com.zentatix.lib.privacy.models.json.privacy.TCCustomCategory;
import com.zentatix.lib.privacy.models.json.privacy.TCCustomVendor;
import com.zentatix.lib.privacy.models.json.privacy.Texts;
import com.zentatix.lib.tciab.consent.TCCMPStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TCPrivacyJsonParser {

    /**
     * Parsed "vendor-list" content. Vendors always come from it, but categories come from it only
     * while iabJsonTranslationObject is null.
     */
    JSONObject iabJsonObject;
    final Context appContext;
    /**
     * Parsed "purposes-<language>" file. While it is non-null, all five category parsers read
     * their sections from it instead of from iabJsonObject.
     */
    JSONObject iabJsonTranslationObject;

    /**
     * Set by parsePrivacyJson. Vendor selection, Google provider selection and the custom getters
     * dereference it, so it must be set before any IAB parsing.
     */
    private PrivacyJson mPrivacyJson;
    /**
     * Stays null unless parseGoogleProvides ran, which needs both IAB and the AC string enabled.
     */
    private List<GoogleVendor> googleVendors;
    List<IABPurpose> purposesIAB;
    List<IABSpecialPurpose> specialPurposesIAB;
    List<IABFeature> featuresIAB;
    List<IABSpecialFeature> specialFeaturesIAB;
    /**
     * Filled from the same "purposes" section as purposesIAB, so it holds the same entries. Unlike
     * purposesIAB, filterCategoriesByVendors does not prune it.
     */
    List<IABPurpose> legInterestsIAB;
    List<IABVendor> iabVendors;

    /**
     * Parses the privacy configuration, the IAB vendor list and its translation files.
     * This also applies all publisher restrictions.
     * @param appContext used to store the publisher restrictions
     */
    public TCPrivacyJsonParser(Context appContext) {
        this.appContext = appContext;
        TCPrivacy instance = TCPrivacy.getInstance();

        // These lists start empty so the getters return empty lists rather than null when IAB is
        // disabled. parseIABObjects replaces each list wholesale.
        purposesIAB = new ArrayList<>();
        specialPurposesIAB = new ArrayList<>();
        featuresIAB = new ArrayList<>();
        specialFeaturesIAB = new ArrayList<>();
        legInterestsIAB = new ArrayList<>();
        iabVendors = new ArrayList<>();

        // Must precede parseIABFiles because vendor filtering and publisher-restriction lookups
        // depend on mPrivacyJson and the vendors it selects.
        parsePrivacyJson();

        if (instance.enableIAB) {
            parseIABFiles();
        }
    }

    /**
     * Sets the character value in the key value pair of the map. Allows for the addition of vendors after the index.
     * @param map The map which has the existing vendor restrictions.
     * @param purposeKey The string value of the purpose id.
     * @param vendorID the vendor ID you're restricting.
     * @param value the character purposeConsent value i.e '0', '1' or '2'.
     */
    static void addVendorRestriction(HashMap<String, String> map, String purposeKey, int vendorID, char value) {
        StringBuilder vendorRestrictions = new StringBuilder();
        if (map.get(purposeKey) != null) {
            vendorRestrictions = new StringBuilder(map.get(purposeKey));
        }
        // Vendor IDs are 1-based positions in the string, so the string is padded with '1' until
        // index vendorID-1 exists. For example, existing "12" with vendorID 5 and value '0'
        // becomes "12111", then "12110". A vendorID of zero or less makes setCharAt throw
        // StringIndexOutOfBoundsException.
        int paddingNeeded = vendorID - vendorRestrictions.length();
        if (paddingNeeded > 0) {
            for (int i = 0; i < paddingNeeded; i++) {
                vendorRestrictions.append("1");
            }
        }
        vendorRestrictions.setCharAt(vendorID - 1, value);
        map.put(purposeKey, vendorRestrictions.toString());
    }

    /**
     * Parses the google-atp-list configuration
     */
    private void parseGoogleProvides() {
        // Providers come from the "providers" object of this file. Each value is a JSON string
        // decoded by Gson into a GoogleVendor.
        TCConfigurationFile file = TCConfigurationFileFactory.getInstance().getConfigurationFile("google-atp-list");
        List<String> providersIDSelected = mPrivacyJson.getInformation().getGoogle_vendors();

        List<GoogleVendor> googleVendors = new ArrayList<>();
        try {
            JSONObject myObject = new JSONObject(file.getFullJson());
            Gson gson = new Gson();
            JSONObject vendors = myObject.getJSONObject("providers");
            Iterator<String> keys = vendors.keys();
            // With no Google vendor IDs selected, every provider is kept. Otherwise a provider is
            // kept only when its numeric id, turned into a string, appears in the selection.
            if(providersIDSelected != null && !providersIDSelected.isEmpty()) {
                while(keys.hasNext()) {
                    String current = keys.next();
                    GoogleVendor vendor = gson.fromJson(vendors.getString(current), GoogleVendor.class);
                    if(providersIDSelected.contains("" + vendor.getId()))
                        googleVendors.add(vendor);
                }
            } else {
                while(keys.hasNext()) {
                    String current = keys.next();
                    googleVendors.add(gson.fromJson(vendors.getString(current), GoogleVendor.class));
                }
            }
            // Sorting relies on GoogleVendor's natural ordering.
            Collections.sort(googleVendors);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // After a JSONException, the list keeps whatever was added before the failure and may be
        // unsorted.
        this.googleVendors = googleVendors;
    }


    // Keep only the purposes, special purposes, features and special features used by the selected vendors
    void filterCategoriesByVendors() {
        List<String> vendorsSelected = mPrivacyJson.getInformation().getVendorList();

        // Pruning happens only when a vendor selection exists. With no selection, every parsed
        // category is kept.
        if (vendorsSelected != null && !vendorsSelected.isEmpty()) {
            Set<Integer> purposesList = new HashSet<>();
            Set<Integer> specialPurposesList = new HashSet<>();
            Set<Integer> featuresList = new HashSet<>();
            Set<Integer> specialFeaturesList = new HashSet<>();

            // Builds the union of IDs used by the kept vendors. Purposes use computed purposes
            // plus legitimate-interest purposes, which is why this runs after
            // parsePublisherRestrictions has adjusted the vendors.
            for (IABVendor currentVendor : iabVendors) {
                purposesList.addAll(currentVendor.getComputedPurposes());
                purposesList.addAll(currentVendor.getLegIntPurposes());
                specialPurposesList.addAll(currentVendor.getSpecialPurposes());
                featuresList.addAll(currentVendor.getFeatures());
                specialFeaturesList.addAll(currentVendor.getSpecialFeatures());
            }

            // Removing through the iterator avoids a ConcurrentModificationException while
            // filtering in place.
            for (Iterator<IABPurpose> it = purposesIAB.iterator(); it.hasNext(); ) {
                if (!purposesList.contains(it.next().getId()))
                    it.remove();
            }
            for (Iterator<IABSpecialPurpose> it = specialPurposesIAB.iterator(); it.hasNext(); ) {
                if (!specialPurposesList.contains(it.next().getId()))
                    it.remove();
            }
            for (Iterator<IABFeature> it = featuresIAB.iterator(); it.hasNext(); ) {
                if (!featuresList.contains(it.next().getId()))
                    it.remove();
            }
            for (Iterator<IABSpecialFeature> it = specialFeaturesIAB.iterator(); it.hasNext(); ) {
                if (!specialFeaturesList.contains(it.next().getId()))
                    it.remove();
            }
        }
    }

    /**
     * We mainly use this to find out if the vendor has any restrictions for this user/publisher
     * @param vendorsID id to search for
     * @return null or IABVendor
     */
    IABVendor getVendorByID(int vendorsID) {
        // Linear scan over the parsed vendors that returns the first vendor with a matching id.
        // Vendors that were filtered out or have a deleted date are never found.
        if (iabVendors != null) {
            for (IABVendor vendor : iabVendors) {
                if (vendor.getId() == vendorsID)
                    return vendor;
            }
        }

        return null;
    }

    List<IABFeature> parseIABFeatures() throws JSONException {
        JSONObject features;
        // The translation object takes precedence, so features come in the consent language when
        // one was loaded.
        if(iabJsonTranslationObject!= null ) {
            features = iabJsonTranslationObject.getJSONObject("features");
        } else {
            features = iabJsonObject.getJSONObject("features");
        }
        Iterator<String> keys = features.keys();
        List<IABFeature> arrFeatures = new ArrayList<>();
        while (keys.hasNext()) {
            IABFeature currentFeature;
            currentFeature = parseIABFeature(features.getJSONObject(keys.next()));
            arrFeatures.add(currentFeature);
        }

        Collections.sort(arrFeatures);
        return arrFeatures;
    }

    void parseIABFiles() {
        parseIABJson();
        // Google providers are parsed only when the AC string is enabled, so googleVendors
        // otherwise stays null.
        if (TCPrivacy.getInstance().isACStringEnabled()) {
            parseGoogleProvides();
        }
    }

    void parseIABJson() {
        TCConfigurationFile file = TCConfigurationFileFactory.getInstance().getConfigurationFile("vendor-list");
        try {
            // On a JSONException here, nothing is parsed and the lists keep their previous
            // contents.
            iabJsonObject = new JSONObject(file.getFullJson());
            // On success, parseIABTranslableItems has already run parseIABObjects with translated
            // categories. Only on false are the objects parsed here from the untranslated vendor
            // list.
            boolean successfulTranslation = parseIABTranslableItems();
            if (!successfulTranslation)
                parseIABObjects();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the same "purposes" section as parseIABPurposes, so both lists end up with the same
     * items.
     */
    List<IABPurpose> parseIABLegInterests() throws JSONException {
        JSONObject purposes;
        if(iabJsonTranslationObject!= null ) {
            purposes = iabJsonTranslationObject.getJSONObject("purposes");
        } else {
            purposes = iabJsonObject.getJSONObject("purposes");
        }
        Iterator<String> keys = purposes.keys();
        List<IABPurpose> arrPurposes = new ArrayList<>();
        while (keys.hasNext()) {
            IABPurpose currentPurpose;
            currentPurpose = parseIABPurpose(purposes.getJSONObject(keys.next()));
            arrPurposes.add(currentPurpose);
        }
        Collections.sort(arrPurposes);

        return arrPurposes;
    }

    /**
     * The order matters. A JSONException from any category parser stops the chain before vendors
     * are parsed.
     */
    void parseIABObjects() throws JSONException {
        purposesIAB = parseIABPurposes();
        specialPurposesIAB = parseIABSpecialPurposes();
        featuresIAB = parseIABFeatures();
        specialFeaturesIAB = parseIABSpecialFeatures();
        legInterestsIAB = parseIABLegInterests();
        // Vendors must be parsed before restrictions, because getVendorByID scans iabVendors.
        parseIABVendors();

        // Restrictions must be applied before filtering, because filtering reads each vendor's
        // computed purposes.
        parsePublisherRestrictions();
        filterCategoriesByVendors();
    }

    List<IABPurpose> parseIABPurposes() throws JSONException {
        JSONObject purposes;
        if(iabJsonTranslationObject!= null ) {
            purposes = iabJsonTranslationObject.getJSONObject("purposes");
        } else {
            purposes = iabJsonObject.getJSONObject("purposes");
        }
        Iterator<String> keys = purposes.keys();
        List<IABPurpose> arrPurposes = new ArrayList<>();
        while (keys.hasNext()) {
            IABPurpose currentPurpose;
            currentPurpose = parseIABPurpose(purposes.getJSONObject(keys.next()));
            arrPurposes.add(currentPurpose);
        }

        Collections.sort(arrPurposes);
        return arrPurposes;
    }

    List<IABSpecialFeature> parseIABSpecialFeatures() throws JSONException {
        JSONObject specialFeatures;

        if(iabJsonTranslationObject!= null ) {
            specialFeatures = iabJsonTranslationObject.getJSONObject("specialFeatures");
        } else {
            specialFeatures = iabJsonObject.getJSONObject("specialFeatures");
        }
        Iterator<String> keys = specialFeatures.keys();
        List<IABSpecialFeature> arrSpecialFeatures = new ArrayList<>();
        while (keys.hasNext()) {
            IABSpecialFeature currentSpecialPurpose;
            currentSpecialPurpose = parseIABSpecialFeature(specialFeatures.getJSONObject(keys.next()));
            arrSpecialFeatures.add(currentSpecialPurpose);
        }
        Collections.sort(arrSpecialFeatures);
        return arrSpecialFeatures;
    }

    List<IABSpecialPurpose> parseIABSpecialPurposes() throws JSONException {
        JSONObject specialPurposes;

        if(iabJsonTranslationObject!= null ) {
            specialPurposes = iabJsonTranslationObject.getJSONObject("specialPurposes");
        } else {
            specialPurposes = iabJsonObject.getJSONObject("specialPurposes");
        }
        Iterator<String> keys = specialPurposes.keys();
        List<IABSpecialPurpose> arrSpecialPurposes = new ArrayList<>();
        while (keys.hasNext()) {
            IABSpecialPurpose currentSpecialPurpose;
            currentSpecialPurpose = parseIABSpecialPurpose(specialPurposes.getJSONObject(keys.next()));
            arrSpecialPurposes.add(currentSpecialPurpose);
        }

        Collections.sort(arrSpecialPurposes);
        return arrSpecialPurposes;
    }

    /**
     * Parses the IAB translation file of the consent language to get the translated items
     * @return true if the translated items were parsed
     */
    public boolean parseIABTranslableItems() {

        String language = TCPrivacy.getInstance().consentLanguage;
        // English, or no language, uses the base vendor list without a translation. When this
        // returns false without an exception, iabJsonTranslationObject keeps its previous value.
        if (language != null && !language.equals("en") && TCPrivacy.getInstance().enableIAB) {
            TCConfigurationFileFactory factory = TCConfigurationFileFactory.getInstance();
            TCConfigurationFile file = factory.getConfigurationFile("purposes-"+language);
            if(file!=null) {
                try {
                    // Vendors still come from iabJsonObject, so that object must already be parsed
                    // before this runs.
                    iabJsonTranslationObject = new JSONObject(file.getFullJson());
                    parseIABObjects();
                    return true;
                } catch (JSONException e) {
                    // Clearing the translation here lets the caller's fallback parse categories
                    // from the base vendor list.
                    iabJsonTranslationObject = null;
                    return false;
                }
            }
        }
        return false;
    }



    void parseIABVendors() {
        // A fresh list keeps repeated parses from accumulating duplicate vendors.
        iabVendors = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JSONObject myObject = iabJsonObject.getJSONObject("vendors");
            Iterator<String> keys = myObject.keys();
            List<String> vendorsSelected = mPrivacyJson.getInformation().getVendorList();
            if(vendorsSelected != null && !vendorsSelected.isEmpty()) {
                while(keys.hasNext()) {
                    String current = keys.next();
                    // The selection is matched against the JSON keys, which are vendor IDs as
                    // strings.
                    if(vendorsSelected.contains(current)) {
                        IABVendor vendor = gson.fromJson(myObject.getString(current), IABVendor.class);
                        // Vendors that carry a deleted date are dropped in both branches.
                        if(vendor.getDeletedDate() != null)
                            continue;
                        iabVendors.add(vendor);
                    }
                }
            } else {
                while(keys.hasNext()) {
                    String current = keys.next();
                    IABVendor vendor = gson.fromJson(myObject.getString(current), IABVendor.class);
                    if(vendor.getDeletedDate() != null)
                        continue;
                    iabVendors.add(vendor);
                }
            }
            // After a JSONException, iabVendors holds the vendors read so far, unsorted.
            Collections.sort(iabVendors);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the privacy configuration, then its translated items
     */
    void parsePrivacyJson() {

        TCConfigurationFileFactory factory = TCConfigurationFileFactory.getInstance();

        TCConfigurationFile file = factory.getConfigurationFile("privacy");
        String json = file.getFullJson();
        Gson gson = new Gson();
        // Gson maps the whole privacy file onto PrivacyJson. The translated overlay is applied
        // right after.
        mPrivacyJson = gson.fromJson(json, PrivacyJson.class);
        parsePrivacyTranslatedItems();
    }

    /**
     * Parses privacy json file for the custom translated items
     */
    public void parsePrivacyTranslatedItems() {
        TCConfigurationFileFactory factory = TCConfigurationFileFactory.getInstance();

        TCConfigurationFile file = factory.getConfigurationFile("privacy");
        String json = file.getFullJson();
        String language = TCPrivacy.getInstance().consentLanguage;
        // With no consent language, the untranslated texts, categories and vendors stay in place.
        if (language != null) {
            Gson gson = new Gson();
            try {
                JSONObject jsonObject = new JSONObject(json);
                // All three keys are read inside one try block. If "texts_<language>" is missing,
                // getString throws and the categories and vendors for that language are skipped
                // silently.
                Texts textTranslated = gson.fromJson(jsonObject.getString("texts_" + language), Texts.class);
                if (textTranslated != null)
                    mPrivacyJson.setTexts(textTranslated);
                TCCustomCategory[] categories = gson.fromJson(jsonObject.getString("categories_" + language), TCCustomCategory[].class);
                // An empty translated array does not replace the existing categories. The same
                // rule applies to vendors below.
                if (categories != null) {
                    if (categories.length > 0)
                        mPrivacyJson.setCategories(Arrays.asList(categories));
                }
                TCCustomVendor[] vendors = gson.fromJson(jsonObject.getString("vendors_" + language), TCCustomVendor[].class);
                if (vendors != null) {
                    if (vendors.length > 0)
                        mPrivacyJson.setVendors(Arrays.asList(vendors));
                }
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Parses the publisher restrictions configuration
     */
    void parsePublisherRestrictions() {
        TCConfigurationFileFactory factory = TCConfigurationFileFactory.getInstance();

        TCConfigurationFile file = factory.getConfigurationFile("TCIABPublisherRestrictions");
        if (file != null) {
            try {
                JSONObject jsonObject = new JSONObject(file.getFullJson());
                // Expected shape is publisher.restrictions mapping each purpose ID to an object of
                // vendor ID to restriction type.
                JSONObject restrictionsJSON = jsonObject.getJSONObject("publisher").getJSONObject("restrictions");
                Iterator<String> keys = restrictionsJSON.keys();
                HashMap<String, String> vendorRestrictions = new HashMap<>();
                while (keys.hasNext()) {
                    String purposeKey = keys.next();
                    // Keys must be numeric. A non-numeric key throws NumberFormatException, which
                    // the JSONException handler does not catch.
                    int purposeID = Integer.parseInt(purposeKey);
                    JSONObject vendorsList = restrictionsJSON.getJSONObject(purposeKey);
                    Iterator<String> vendorKeys = vendorsList.keys();
                    while (vendorKeys.hasNext()) {
                        String vendorsKey = vendorKeys.next();
                        int vendorID = Integer.parseInt(vendorsKey);
                        IABVendor vendorToRestrict = getVendorByID(vendorID);
                        // Restrictions for vendors absent from iabVendors are neither applied nor
                        // stored.
                        if (vendorToRestrict != null) {
                            vendorToRestrict.applyPublisherRestriction(purposeID, vendorsList.getInt(vendorsKey));

                            // forDigit in radix 10 turns 0 to 9 into '0' to '9'. For example,
                            // purpose "2", vendor 3 and type 0 give the string "110" under key
                            // "2".
                            addVendorRestriction(vendorRestrictions, purposeKey, vendorID, Character.forDigit(vendorsList.getInt(vendorsKey), 10));
                        }
                    }

                }

                // Stored only when parsing completes. An empty map is still stored when no
                // restriction matched a kept vendor.
                TCCMPStorage.setPublisherRestrictions(appContext, vendorRestrictions);

            } catch (JSONException e) {
                TCLogger.getInstance().logMessage("Error parsing publisher restrictions: " + e.getMessage(), 6);
            }
        }
    }

    public void parseTranslatedItems() {
        parsePrivacyTranslatedItems();
        // parseIABTranslableItems is always called and checks enableIAB itself. The translation is
        // cleared before the fallback because a plain false return leaves any earlier translation
        // in place, and parseIABJson would otherwise reuse it.
        if (!parseIABTranslableItems() && TCPrivacy.getInstance().enableIAB) {
            iabJsonTranslationObject = null;
            parseIABJson();
        }
    }

    public List<TCCustomCategory> getClientCustomCategories() {
        // Reflects the translated categories when parsePrivacyTranslatedItems replaced them.
        return mPrivacyJson.getCustomCategories();
    }

    public List<TCCustomVendor> getClientCustomVendors() {
        return mPrivacyJson.getCustomVendors();
    }

    /**
     * This and the other list getters return the live list, so changes made by callers alter this
     * parser's state.
     */
    List<IABFeature> getFeaturesIAB() {
        return featuresIAB;
    }

    public List<GoogleVendor> getGoogleVendors() {
        return googleVendors;
    }

    /**
     * Returns the vendors after selection, deleted-date filtering, sorting and publisher
     * restrictions.
     */
    public List<IABVendor> getIabVendors() {
        return iabVendors;
    }


    List<IABPurpose> getPurposesIAB() {
        return purposesIAB;
    }

    List<IABSpecialFeature> getSpecialFeaturesIAB() {
        return specialFeaturesIAB;
    }

    List<IABSpecialPurpose> getSpecialPurposesIAB() {
        return specialPurposesIAB;
    }

    /**
     * All four keys are required. A missing one throws JSONException, which aborts the whole
     * category parse in the caller.
     */
    IABFeature parseIABFeature(JSONObject feature) throws JSONException {
        return new IABFeature(
                feature.getInt("id"),
                feature.getString("name"),
                feature.getString("description"),
                feature.getString("descriptionLegal")
        );
    }

    /**
     * Used for both the purpose and the legitimate-interest lists, so both share the same field
     * requirements.
     */
    IABPurpose parseIABPurpose(JSONObject purposeJSONObject) throws JSONException {
        IABPurpose purpose;
        purpose = new IABPurpose(
                purposeJSONObject.getInt("id"),
                purposeJSONObject.getString("name"),
                purposeJSONObject.getString("description"),
                purposeJSONObject.getString("descriptionLegal")
        );
        return purpose;
    }

    /**
     * Follows the same required-keys rule as parseIABFeature.
     */
    IABSpecialFeature parseIABSpecialFeature(JSONObject specialFeature) throws JSONException {
        return new IABSpecialFeature(
                specialFeature.getInt("id"),
                specialFeature.getString("name"),
                specialFeature.getString("description"),
                specialFeature.getString("descriptionLegal")
        );
    }

    /**
     * Follows the same required-keys rule as parseIABFeature.
     */
    IABSpecialPurpose parseIABSpecialPurpose(JSONObject specialPurpose) throws JSONException {
        return new IABSpecialPurpose(
                specialPurpose.getInt("id"),
                specialPurpose.getString("name"),
                specialPurpose.getString("description"),
                specialPurpose.getString("descriptionLegal")
        );
    }

    /**
     * Returns the model after any language overlay, or null if parsePrivacyJson has not run.
     */
    PrivacyJson getPrivacyJson() {
        return mPrivacyJson;
    }
}
