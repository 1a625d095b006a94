/*
 * Shows one consent category's name and legal description in the shared category layout, then
 * applies optional border, background and font colors from Customisation. The constructor stores
 * the category and customisation before inflating, because initView and bindCustomisation read
 * them. Inflation uses the fragment's context rather than the one passed to super. If the category
 * is null, the texts stay as the layout defines them, but colors are still applied.
 */
package com.zentatix.lib.privacy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentatix.lib.privacy.models.json.privacy.Content;
import com.zentatix.lib.privacy.models.json.privacy.Customisation;
import com.zentatix.lib.privacy.models.ui.TCConsentElement;

class TCCategoryView extends LinearLayout {
    private TCConsentElement category;
    private TextView titleTv;
    private final Customisation customisation;
    private TextView bodyTv;

    public TCCategoryView(Context context, final TCConsentElement category, TCPurposesDetailsFragment fragment, Customisation customisation) {
        super(context);
        this.category = category;
        this.customisation = customisation;


        // The inflate overload attaches the layout's children to this view, so findViewById in
        // initView searches them.
        inflate(fragment.getContext(), R.layout.tc_pc_category_layout, this);

        initView();

    }

    private void bindCustomisation(){
        if(this.customisation != null){
            Content content = this.customisation.getContent();
            if(content != null) {

                // The variable names are crossed relative to the ids: the stroke container
                // receives the plain background color, while the layout container receives the
                // 3-pixel border.
                LinearLayout categoryLayout = (LinearLayout)findViewById(R.id.categories_stroke_container);
                LinearLayout categoryLayoutStroke = (LinearLayout)findViewById(R.id.categories_layout_container);

                if (content.getBordercolor() != null) {
                    int bordercolor =
                            Color.parseColor(content.getBordercolor());
                    GradientDrawable gd = (GradientDrawable) categoryLayoutStroke.getBackground();
                    // mutate keeps the border change local to this view's drawable instead of the
                    // shared resource instance.
                    gd.mutate();
                    gd.setStroke(3, bordercolor);
                    gd.invalidateSelf();
                }

                if(content.getBackgroundcolor() != null) {
                    int backgroundcolor =
                            Color.parseColor(content.getBackgroundcolor());
                    // This replaces the container's background with a plain color instead of
                    // tinting its existing drawable.
                    categoryLayout.setBackgroundColor(backgroundcolor);
                }

                // The same font color goes to both the title and the body. Unlike
                // TCCategoriesView, no link color is applied here.
                if( content.getFontcolor() != null) {
                    int fontcolor =
                            Color.parseColor(content.getFontcolor());
                    titleTv.setTextColor(fontcolor);
                    bodyTv.setTextColor(fontcolor);
                }
            }
        }
    }


    private void initView(){
        titleTv = (TextView) findViewById(R.id.purposes_group_header);
        bodyTv = (TextView) findViewById(R.id.category_description);

        if( this.category != null ){
            titleTv.setText(category.getCategory().getName());
            bodyTv.setText(category.getCategory().getDescriptionLegal());
        }
        bindCustomisation();
    }
}
