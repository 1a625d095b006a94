/*
 * Builds one category block in a LinearLayout. A bolded-free header shows the title, and the
 * description lists each item name as a bullet line. When a ClickableSpan is supplied, the part of
 * the title matching partnersLinkText becomes a tappable link. Optional colors from Customisation
 * are applied afterwards. The constructor stores every field before inflating and calling
 * initView, because initView reads title, partnersLinkText and clickableSpan, and
 * bindCustomisation needs tv and tv_header already looked up.
 */
package com.zentatix.lib.privacy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentatix.lib.privacy.models.json.iab.TCCategory;
import com.zentatix.lib.privacy.models.json.privacy.Customisation;

import java.util.List;

class TCCategoriesView<T extends TCCategory> extends LinearLayout {
    List<T> objects;
    private final String title;
    private final String partnersLinkText;
    private final ClickableSpan clickableSpan;
    private final Customisation customisation;
    private TextView tv_header;
    private TextView tv;

    public TCCategoriesView(final Context context, final List<T> objects, final String title, final String partnersLinkText, final ClickableSpan clickableSpan, final Customisation customisation) {
        super(context);
        this.objects = objects;
        this.title = title;
        this.partnersLinkText = partnersLinkText;
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.clickableSpan = clickableSpan;
        this.customisation = customisation;
        // attachToRoot is true, so the inflated children join this view and the findViewById calls
        // in initView resolve against it.
        inflater.inflate(R.layout.tc_pc_category_layout, this, true);
        initView();
    }

    private void bindCustomisation(){
        if(this.customisation != null){
            LinearLayout strokeLayout = (LinearLayout)findViewById(R.id.categories_stroke_container);
            LinearLayout categoryLayout = (LinearLayout)findViewById(R.id.categories_layout_container);

            // Content must be non-null for any color to be applied, including the link color from
            // the button settings nested inside this block.
            if(this.customisation.getContent()!= null){
                GradientDrawable bgCategoryLayoutDrawable = (GradientDrawable)categoryLayout.getBackground();
                // mutate gives this view its own drawable state, so the stroke change does not
                // affect other views that share the same background resource.
                bgCategoryLayoutDrawable.mutate();
                if( this.customisation.getContent().getBordercolor() != null) {
                    // The stroke is 3 pixels wide, and Color.parseColor throws
                    // IllegalArgumentException if the color string is not in a recognised format.
                    bgCategoryLayoutDrawable.setStroke(3 , Color.parseColor(this.customisation.getContent().getBordercolor()));
                }
                bgCategoryLayoutDrawable.invalidateSelf();

                GradientDrawable bgStrokeDrawable = (GradientDrawable)strokeLayout.getBackground();
                bgStrokeDrawable.mutate();
                // The stroke container gets the fill color, while the inner layout container gets
                // the border.
                if( this.customisation.getContent().getBackgroundcolor() != null) {
                    bgStrokeDrawable.setColor(Color.parseColor(this.customisation.getContent().getBackgroundcolor()));
                }
                bgStrokeDrawable.invalidateSelf();
                if( this.customisation.getContent().getFontcolor() != null) {
                    tv_header.setTextColor(Color.parseColor(this.customisation.getContent().getFontcolor()));
                    tv.setTextColor(Color.parseColor(this.customisation.getContent().getFontcolor()));
                }

                if(this.customisation.getButton()!= null) {
                    if (this.customisation.getButton().getLinkcolor() != null) {
                        int linkColor = Color.parseColor(this.customisation.getButton().getLinkcolor());
                        // Only the header holds the clickable span, so only it takes the link
                        // color.
                        tv_header.setLinkTextColor(linkColor);

                    }
                }
            }
        }
    }

    private void initView() {
        tv = (TextView) findViewById(R.id.category_description);
        tv_header = (TextView) findViewById(R.id.purposes_group_header);
        if(this.clickableSpan == null) {
            tv_header.setText(title);
        }else{
            tv_header.setText(makeClickableSpan(this.title));
        }
        // The movement method is needed for a ClickableSpan to receive taps, and it is set whether
        // or not a span was used.
        tv_header.setMovementMethod(LinkMovementMethod.getInstance());

        // A null or empty title shrinks the header text to 5 sp.
        if(this.title == null || this.title.isEmpty()){
            tv_header.setTextSize(5);
        }

        // Items named "A" and "B" append "• A.\n• B.\n" to the description. An empty list leaves
        // the description as inflated.
        for (T item : objects) {
            tv.append("\u2022 " + item.getName() + ".\n");
        }

        bindCustomisation();

    }

    /**
     * Matches case-insensitively and links only the first occurrence. For example, the title "See
     * our Partners list" with link text "partners" gives start 8, so the span covers 8 to 16. If
     * the text is not found, the title is returned with no span.
     */
    private SpannableString makeClickableSpan(final String title){

        SpannableString ss = new SpannableString(title);
        final int start = title.toLowerCase().indexOf(this.partnersLinkText.toLowerCase());
        if (start >= 0) {
            ss.setSpan(this.clickableSpan, start,
                    start + this.partnersLinkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
