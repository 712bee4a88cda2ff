// Stand-in for com.buildware.widget.indeterm.IndeterminateCheckBox (not served): a checkbox with a
// third, indeterminate state. Checking or unchecking leaves the indeterminate state.
package com.buildware.widget.indeterm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class IndeterminateCheckBox extends AppCompatCheckBox {
    private boolean indeterminate;

    public IndeterminateCheckBox(Context context) {
        super(context);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        refreshDrawableState();
    }

    @Override
    public void setChecked(boolean checked) {
        indeterminate = false;
        super.setChecked(checked);
    }

    @Override
    public void toggle() {
        if (indeterminate) {
            setChecked(true);
        } else {
            super.toggle();
        }
    }
}
