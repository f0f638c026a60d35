/*
 * A numeric stepper view whose two buttons move value by stepValue, keeping it between
 * minimumValue and maximumValue or wrapping it round when wraps is set. Constructors read the
 * NUIStepper styleable attributes and then inflate one of two layouts. initView looks up the text
 * and buttons, applies the enabled state and runs updateValue(0f) to bound the starting value and
 * show it. updateValue does nothing until both buttons exist, so the bound setters that run during
 * attribute parsing only store their values. Listeners learn of changes through the value setter,
 * which fires only when the number differs.
 */
package com.callalin.platform.ui.store.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.callalin.platform.ui.R
import com.callalin.platform.ui.base.NUILinearLayout

class NUIStepper : NUILinearLayout {
    interface OnStepperValueChangedListener {
        fun onStepperValueChanged(v: NUIStepper?)
    }


    constructor(context: Context) : super(context) {
        setAttribute(context, null)
    }
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        setAttribute(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setAttribute(context, attrs)
    }

    /**
     * Invalidates on every assignment but calls the listener only for a real change; the label
     * text is refreshed only by updateValue, not here.
     */
    var value: Double = 0.0
        set(value) {
            val same = field == value
            field = value

            invalidate()
            requestLayout()

            if (!same) {
                valueChangedListener?.onStepperValueChanged(this)
            }
        }
    var maximumValue: Double = 100.0
        set(value) {
            field = value
            updateValue(0f) // value 값 제한 체크
            invalidate()
            requestLayout()
        }
    var valueChangedListener: OnStepperValueChangedListener? = null

    companion object {
        /**
         * Lets data-binding layouts set the listener through the onStepperValueChanged attribute.
         */
        @JvmStatic
        @BindingAdapter(value = ["onStepperValueChanged"])
        fun setStepperValueChangedListener(view: NUIStepper, listener: OnStepperValueChangedListener) {
            view.valueChangedListener = listener
        }
    }
    /**
     * Stays false when the view is built without attributes, so initView then disables the
     * stepper; otherwise it takes android:enabled, which defaults to true.
     */
    var isViewEnabled: Boolean = false

    private var minimumValue = 0.0
        set(value) {
            field = value
            updateValue(0f) //value 값 제한 체크
            invalidate()
            requestLayout()
        }
    private var stepValue = 1.0
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }
    /**
     * Turning wrap on or off runs the bound check again on the current value.
     */
    private var wraps = false
        set(value) {
            field = value
            this.updateValue(0f) //valuw 값 재갱신
            invalidate()
            requestLayout()
        }
    private var autorepeat = false
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }
    private var continuous = false
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }
    private var visibilityValue = true
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }
    private var valueType =
        ValueType.IntegerValue
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }
    private val onClickListener = OnClickListener { v ->
        if (v.id == R.id.decreaseButton) {
            updateValue(-1f)
        } else if (v.id == R.id.increaseButton) {
            updateValue(1f)
        }
    }

    enum class ValueType {
        IntegerValue,
        FloatValue
    }

    private var textView: TextView? = null
    private lateinit var increaseButton: ImageButton
    private lateinit var decreaseButton: ImageButton
    /**
     * The layout with a visible value label is chosen only for integer values whose range fits
     * within -99999..99999; every other setting inflates nui_stepper. textView is nullable, and
     * each write to it goes through ?.
     */
    private fun createView(context: Context?) {

        View.inflate(
            context,
            if (visibilityValue && valueType == ValueType.IntegerValue &&
                minimumValue >= -99999 && maximumValue <= 99999
            )
                R.layout.nui_stepper_visiblie_value
            else
                R.layout.nui_stepper, this
        )
    }

    private fun setAttribute(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val arr = context.obtainStyledAttributes(attrs, R.styleable.NUIStepper, 0, 0)
            try {
                // These setters run before the buttons exist, so their updateValue calls return
                // early and value is not bounded yet.
                value = arr.getFloat(R.styleable.NUIStepper_value, 0.0f).toDouble() //value 값 갱신
                minimumValue = arr.getFloat(R.styleable.NUIStepper_minimum, 0.0f).toDouble()
                maximumValue = arr.getFloat(R.styleable.NUIStepper_maximum, 100.0f).toDouble()
                stepValue = arr.getFloat(R.styleable.NUIStepper_step, 1.0f).toDouble()

                wraps = arr.getBoolean(R.styleable.NUIStepper_wrap, false)
                visibilityValue =
                    arr.getBoolean(R.styleable.NUIStepper_visibility_value, true)
                // The int attribute is used as an ordinal into ValueType: 0 is IntegerValue and 1
                // is FloatValue.
                valueType = ValueType.values()[arr.getInt(
                    R.styleable.NUIStepper_value_type, ValueType.IntegerValue.ordinal
                )]
                isViewEnabled = arr.getBoolean(R.styleable.NUIStepper_android_enabled, true)
            } finally {
                arr.recycle()
            }
        }
        createView(context)
    }

    /**
     * count is -1, +1 or 0, and 0 only applies the bounds again and refreshes the text. Without
     * wrap, reaching a bound clamps there and disables that side's button: with min 0, max 10,
     * step 1 and value 10, +1 gives 11, so value stays 10 and increase is disabled. With wrap,
     * only passing a bound jumps to the other end, so 11 becomes 0, while landing exactly on 10
     * keeps 10.
     */
    private fun updateValue(count: Float) {
        if (!this.isEnabled) return
        if (!::decreaseButton.isInitialized || !::increaseButton.isInitialized) return
        var newValue = value + stepValue * count
        // Both buttons are enabled again first, so a button disabled at a bound works again once
        // value moves away.
        decreaseButton.isEnabled = true
        increaseButton.isEnabled = true

        if (newValue <= minimumValue) {
            if (wraps) { if (newValue < minimumValue) newValue = maximumValue }
            else {
                decreaseButton.isEnabled = false
                newValue = minimumValue
            }
        }
        if (newValue >= maximumValue) {
            if (wraps) { if (newValue > maximumValue) newValue = minimumValue }
            else {
                increaseButton.isEnabled = false
                newValue = maximumValue
            }
        }

        value = newValue
        updateValueText()
    }

    private fun updateValueText() {
        // Integer mode truncates toward zero with toInt, so 2.7 shows as 2.
        if (valueType == ValueType.IntegerValue) textView?.text =
            value.toInt().toString() else textView?.text = value.toString()
    }

    /**
     * This runs the first updateValue that takes effect, since the buttons are only assigned here.
     */
    override fun initView() {
        textView = findViewById(R.id.valueText)
        decreaseButton = findViewById(R.id.decreaseButton)
        decreaseButton.setOnClickListener(onClickListener)
        increaseButton = findViewById(R.id.increaseButton)
        increaseButton.setOnClickListener(onClickListener)

        // set enable
        isEnabled = isViewEnabled

        // update initialValueText
        updateValue(0f)
    }

    /**
     * Passes the state on to the inner layout, the label and both buttons; while disabled,
     * updateValue ignores clicks and bound changes.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        this.findViewById<LinearLayout>(R.id.stepper_layout).isEnabled = enabled
        textView?.isEnabled = enabled
        decreaseButton.isEnabled = enabled
        increaseButton.isEnabled = enabled
    }
}
