/*
 * Abstract binding for a labelled switch row. It keeps the left and right layouts, the switch and
 * its title text, and stores the style, checked state, label, text size, text colour and
 * checked-change listener that a subclass applies through the abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMSwitch;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.styles.Styles;

public abstract class SwitchItemBinding extends ViewDataBinding {
  protected Styles.Style mStyle;

  /**
   * Primitive, so it starts false. isChecked reports this stored value, not the switch view's own
   * state.
   */
  protected boolean mChecked;

  protected String mLabel;

  /**
   * Boxed like mTextColor, so null can be stored here, unlike the primitive mChecked.
   */
  protected Integer mTextSize;

  protected Integer mTextColor;

  protected CompoundButton.OnCheckedChangeListener mCheckedChangeListener;

  public final LinearLayout leftLayout;

  public final LinearLayout rightLayout;

  public final AIMSwitch switchView;

  public final AimTextView titleText;

  protected SwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout leftLayout, LinearLayout rightLayout, AIMSwitch switchView,
      AimTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.switchView = switchView;
    this.titleText = titleText;
  }

  public abstract void setStyle(Styles.Style style);

  public boolean isChecked() {
    return mChecked;
  }

  public abstract void setChecked(boolean checked);

  public abstract void setLabel(String label);

  public abstract void setTextSize(Integer textSize);

  public abstract void setTextColor(Integer textColor);

  public abstract void setCheckedChangeListener(
      CompoundButton.OnCheckedChangeListener checkedChangeListener);
}
