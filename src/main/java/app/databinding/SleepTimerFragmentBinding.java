/*
 * Exposes the views of a sleep timer screen, plus a SleepTimerFragmentVM input set through an
 * abstract setter. The views are a root layout, a scroll view, seven radio buttons with their
 * RadioGroup, and a title.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMRadioButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.fragment.sleeptimer.SleepTimerFragmentVM;

public abstract class SleepTimerFragmentBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final ScrollView scrollView;
    public final AIMRadioButton option1Button;
    public final AIMRadioButton option2Button;
    public final AIMRadioButton option3Button;
    public final AIMRadioButton option4Button;
    public final AIMRadioButton option5Button;
    public final AIMRadioButton option6Button;
    /**
     * optionGroup sits between option6Button and option7Button in both the field list and the
     * constructor, and arguments are matched by position.
     */
    public final RadioGroup optionGroup;
    public final AIMRadioButton option7Button;
    public final AimTextView titleText;
    @androidx.annotation.Nullable
    protected SleepTimerFragmentVM mViewModel;

    /**
     * Seven parameters share the AIMRadioButton type, so the compiler cannot catch a reordering.
     * Callers must pass the buttons in this exact order, with optionGroup sixth among the views
     * after rootLayout and scrollView, or each field will point at the wrong button.
     */
    protected SleepTimerFragmentBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout rootLayout,
                                        ScrollView scrollView, AIMRadioButton option1Button, AIMRadioButton option2Button,
                                        AIMRadioButton option3Button, AIMRadioButton option4Button, AIMRadioButton option5Button,
                                        AIMRadioButton option6Button, RadioGroup optionGroup, AIMRadioButton option7Button, AimTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.option1Button = option1Button;
        this.option2Button = option2Button;
        this.option3Button = option3Button;
        this.option4Button = option4Button;
        this.option5Button = option5Button;
        this.option6Button = option6Button;
        this.optionGroup = optionGroup;
        this.option7Button = option7Button;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@androidx.annotation.Nullable SleepTimerFragmentVM viewModel);
}
