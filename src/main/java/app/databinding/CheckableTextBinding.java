/*
 * Base binding for a row with a check box, a container and a title view. It keeps the three views
 * and the bound values (style, title, subtitle, index, checked state and an alarm view model) in
 * protected fields, and it leaves each setter for a subclass to implement.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import alarm2.AlarmViewModel;
import com.renvolia.framework.mvvvm.view.AIMCheckBox;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.styles.Styles;

public abstract class CheckableTextBinding extends ViewDataBinding {

    protected Styles.Style mStyle;
    protected String mTitle;
    protected Integer mIndex;
    protected Boolean mChecked;
    protected AlarmViewModel mSettings;
    protected String mSubtitle;

    public final AIMCheckBox checkBox;
    public final LinearLayout container;
    public final AimTextView titleView;

    /**
     * localFieldCount is passed straight to ViewDataBinding and sets how many observable fields a
     * subclass can register.
     */
    protected CheckableTextBinding(final Object bindingComponent, final View root, final int localFieldCount
            , final AIMCheckBox checkBox
            , final LinearLayout container
            , final AimTextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.container = container;
        this.titleView = titleView;
    }

    public abstract void setSettings(final AlarmViewModel settings);

    public abstract void setTitle(final String title);

    public abstract void setChecked(final Boolean checked);

    public abstract void setIndex(final Integer index);

    public abstract void setStyle(final Styles.Style style);

    public abstract void setSubtitle(final String subtitle);

}
