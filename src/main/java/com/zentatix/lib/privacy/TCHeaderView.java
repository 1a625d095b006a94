/*
 * Displays a category element's name in a header text view, with optional background and font
 * colors. The settings element passed in must be a TCCategoryElement; any other subtype fails the
 * cast with ClassCastException. bindCustomisation does nothing unless both the customisation and
 * its content are present. Each color is then applied independently, so either one can be set
 * without the other.
 */
package com.zentatix.lib.privacy;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentatix.lib.privacy.models.json.privacy.Customisation;
import com.zentatix.lib.privacy.models.ui.TCCategoryElement;
import com.zentatix.lib.privacy.models.ui.TCSettingsViewElement;

class TCHeaderView extends LinearLayout {

    private final TextView tv;
    private final TCCategoryElement casted;

    public TCHeaderView(final Context context, final TCSettingsViewElement settingsElement, Customisation customisation) {

        super(context);
        inflate(context, R.layout.tc_pc_header_view, this);

        // The cast happens after inflation, so a wrong element type fails after the layout is
        // already attached.
        casted = ((TCCategoryElement) settingsElement);
        tv = (TextView) findViewById(R.id.category_name_tv);
        tv.setText(casted.getName());
        bindCustomisation(customisation);
    }

    private void bindCustomisation(Customisation customisation){
        if( customisation == null || customisation.getContent() == null){
            return;
        }

        if(customisation.getContent().getBackgroundcolor() != null) {
            tv.setBackgroundColor(
                    Color.parseColor(customisation.getContent().getBackgroundcolor()));
        }

        if(customisation.getContent().getFontcolor() != null){
            tv.setTextColor(
                    Color.parseColor(customisation.getContent().getFontcolor()));
        }
    }
}
