/*
 * Provides a minus/plus stepper holding a double value in a range, moved by stepValue per press,
 * with an option to wrap around at the ends. XML attributes are read before inflation because the
 * layout is chosen from visibilityValue, valueType and the range. initView then finds the inflated
 * children, applies the enabled state and clamps the value with updateValue(0). setValue notifies
 * the listener only when the value actually changes. The autorepeat and continuous flags are only
 * stored and returned.
 */
package kr.co.callalin.toy.android.ui.store.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.Ids;
import com.zenvitec.Layouts;
import com.zenvitec.Styleables;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;

public class NXPStepper extends NXPLinearLayout {

    private TextView textView;
    private ImageButton decreaseButton;
    private ImageButton increaseButton;
    /**
     * Kept as a double for both value types; IntegerValue only changes how the value is displayed.
     */
    private double value = 0;
    private double minimumValue = 0;
    private double maximumValue = 100;
    private double stepValue = 1;
    private boolean continuous = false;
    private boolean autorepeat = false;
    private boolean wraps = false;
    private boolean visibilityValue = true;
    /**
     * Decides both which layout is inflated and how the value text is formatted.
     */
    private ValueType valueType = ValueType.IntegerValue;
    /**
     * Holds the enabled attribute until initView applies it. updateValue checks the View's own
     * isEnabled() instead.
     */
    boolean isEnabled = true;

    private OnStepperValueChangedListener valueChangedListener;

    public NXPStepper(Context context) {
        super(context);
        setAttribute(context, null);
    }

    public NXPStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttribute(context, attrs);
    }

    public NXPStepper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttribute(context, attrs);
    }

    /**
     * The layout with a visible value is used only for integer values with bounds inside ±99999.
     * For example, 0..100 as IntegerValue shows the number, while FloatValue uses the other
     * layout. That layout may not contain Ids.valueText, so textView can be null.
     */
    private void createView(Context context) {
        // inflate
        boolean useVisibleValue = visibilityValue &&
                valueType == ValueType.IntegerValue &&
                minimumValue >= -99999 && maximumValue <= 99999;

        int layout = useVisibleValue ?
                Layouts.nxp_stepper_visiblie_value :
                Layouts.nxp_stepper;

        View.inflate(context, layout, this);
    }

    private void setAttribute(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The TypedArray is recycled in finally, so it is released even if reading an
            // attribute throws.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.NXPStepper, 0, 0);
            try {
                value = typedArray.getFloat(Styleables.NXPStepper_value, 0);
                minimumValue = typedArray.getFloat(Styleables.NXPStepper_minimum, 0);
                maximumValue = typedArray.getFloat(Styleables.NXPStepper_maximum, 100);
                stepValue = typedArray.getFloat(Styleables.NXPStepper_step, 1);
                wraps = typedArray.getBoolean(Styleables.NXPStepper_wrap, false);
                visibilityValue = typedArray.getBoolean(Styleables.NXPStepper_visibility_value, true);
                // The attribute is read as an ordinal: 0 is IntegerValue and 1 is FloatValue. Any
                // other number throws ArrayIndexOutOfBoundsException.
                valueType = ValueType.values()[typedArray.getInt(Styleables.NXPStepper_value_type, ValueType.IntegerValue.ordinal())];
                isEnabled = typedArray.getBoolean(Styleables.NXPStepper_android_enabled, true);
            } finally {
                typedArray.recycle();
            }
        }
        createView(context);
    }

    /**
     * The sign is -1 or 1 for a button press, or 0 to re-clamp the current value. Without wraps,
     * value 1 with min 1 and step 1 pressed down gives 0, which clamps to 1 and disables the
     * decrease button. With wraps, 0 becomes the maximum. Reaching a bound exactly, without going
     * past it, does not wrap.
     */
    private void updateValue(float newValueSign) {
        if (!isEnabled()) return;

        double newValue = value + (stepValue * newValueSign);
        // Both buttons are re-enabled first, so only the button at the bound just reached stays
        // disabled.
        decreaseButton.setEnabled(true);
        increaseButton.setEnabled(true);
        if (newValue <= minimumValue) {
            if (wraps) {
                if (newValue < minimumValue) newValue = maximumValue;
            } else {
                newValue = minimumValue;
                decreaseButton.setEnabled(false);
            }
        }
        if (newValue >= maximumValue) {
            if (wraps) {
                if (newValue > maximumValue) newValue = minimumValue;
            } else {
                newValue = maximumValue;
                increaseButton.setEnabled(false);
            }
        }
        setValue(newValue);
        updateValueText();
    }

    private void updateValueText() {
        // The layout chosen in createView may have no value text.
        if (textView == null) return;

        if (valueType == ValueType.IntegerValue) {
            // The cast truncates toward zero, so 2.7 shows as "2".
            textView.setText(String.valueOf((int) value));
        } else {
            textView.setText(String.valueOf(value));
        }
    }

    private final View.OnClickListener onClickListener = v -> {
        if (v.getId() == Ids.decreaseButton) {
            updateValue(-1);
        } else if (v.getId() == Ids.increaseButton) {
            updateValue(1);
        }
    };

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * setEnabled must run before updateValue(0); in the other order it would re-enable a button
     * that is sitting at a bound. If the stepper is disabled, updateValue returns early, and both
     * buttons stay disabled.
     */
    @Override
    public void initView() {
        textView = findViewById(Ids.valueText);
        decreaseButton = findViewById(Ids.decreaseButton);
        decreaseButton.setOnClickListener(onClickListener);
        increaseButton = findViewById(Ids.increaseButton);
        increaseButton.setOnClickListener(onClickListener);
        setEnabled(isEnabled);
        updateValue(0);
    }

    /**
     * Static form of setValueChangedListener that just delegates to it.
     */
    public static void setStepperValueChangedListener(NXPStepper stepper, OnStepperValueChangedListener listener) {
        stepper.setValueChangedListener(listener);
    }

    public interface OnStepperValueChangedListener {
        void onStepperValueChanged(NXPStepper stepper);
    }

    public void setAutorepeat(boolean autorepeat) {
        this.autorepeat = autorepeat;
        invalidate();
        requestLayout();
    }

    public void setContinuous(boolean continuous) {
        this.continuous = continuous;
        invalidate();
        requestLayout();
    }

    /**
     * Uses the buttons without a null check and expects Ids.stepper_layout to exist, so it needs
     * the children found in initView.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        LinearLayout linearLayout = findViewById(Ids.stepper_layout);
        linearLayout.setEnabled(enabled);
        if (textView != null) {
            textView.setEnabled(enabled);
        }
        decreaseButton.setEnabled(enabled);
        increaseButton.setEnabled(enabled);
    }

    /**
     * Re-clamps right away. For example, value 7 with a new maximum of 5 becomes 5 without wraps,
     * or the minimum with wraps. The listener fires if the value changed. No clamping happens
     * while the stepper is disabled.
     */
    public void setMaximumValue(double maximumValue) {
        this.maximumValue = maximumValue;
        updateValue(0);
        invalidate();
        requestLayout();
    }

    /**
     * Takes a float, unlike setMaximumValue, and re-clamps in the same way.
     */
    public void setMinimumValue(float minimumValue) {
        this.minimumValue = minimumValue;
        updateValue(0);
        invalidate();
        requestLayout();
    }

    /**
     * Does not re-clamp; the new step applies from the next press.
     */
    public void setStepValue(double stepValue) {
        this.stepValue = stepValue;
        invalidate();
        requestLayout();
    }

    /**
     * Does no range clamping, so callers outside updateValue can set any value. The text shown is
     * refreshed only by updateValue.
     */
    public void setValue(double value) {
        boolean valueChanged = this.value != value;
        this.value = value;
        invalidate();
        requestLayout();
        if (valueChanged && valueChangedListener != null) {
            valueChangedListener.onStepperValueChanged(this);
        }
    }

    public void setValueChangedListener(OnStepperValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }

    /**
     * Affects text formatting from the next update; the layout chosen at construction stays the
     * same.
     */
    public void setValueType(ValueType valueType) {
        this.valueType = valueType;
        invalidate();
        requestLayout();
    }

    /**
     * Only read by createView during construction, so changing it later does not change the
     * inflated layout.
     */
    public void setVisibilityValue(boolean visibilityValue) {
        this.visibilityValue = visibilityValue;
        invalidate();
        requestLayout();
    }

    /**
     * Re-clamps at once, because a value left at a bound may need its button state refreshed.
     */
    public void setWraps(boolean wraps) {
        this.wraps = wraps;
        updateValue(0);
        invalidate();
        requestLayout();
    }

    public double getMaximumValue() {
        return maximumValue;
    }

    public double getMinimumValue() {
        return minimumValue;
    }

    public double getStepValue() {
        return stepValue;
    }

    public double getValue() {
        return value;
    }

    public ValueType getValueType() {
        return valueType;
    }

    public boolean isAutorepeat() {
        return autorepeat;
    }

    public boolean isContinuous() {
        return continuous;
    }

    public boolean isVisibilityValue() {
        return visibilityValue;
    }

    public boolean isWraps() {
        return wraps;
    }

    /**
     * The declaration order matches the ordinals read from the value_type attribute.
     */
    public enum ValueType {
        IntegerValue, FloatValue
    }
}
