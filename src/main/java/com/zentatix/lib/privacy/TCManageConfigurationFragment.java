/*
 * Abstract base for privacy-center configuration fragments. onCreate caches the hosting activity
 * as a TCPrivacyCenter, and setPopListener stores a click listener. Both, along with mPrivacyJson,
 * are left for subclasses to use.
 */
package com.zentatix.lib.privacy;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zentatix.lib.privacy.models.json.privacy.PrivacyJson;

public abstract class TCManageConfigurationFragment extends Fragment {

    protected TCPrivacyCenter parentActivity;
    protected PrivacyJson mPrivacyJson;
    protected View.OnClickListener clickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the fragment is hosted by any activity other than a
        // TCPrivacyCenter, and leaves the field null before onCreate runs.
        parentActivity = (TCPrivacyCenter) getActivity();
    }

    public void setPopListener(View.OnClickListener listener){
        clickListener = listener;
    }

}
