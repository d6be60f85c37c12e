// Stand-in for material's TextInputLayout (not served here): a vertical LinearLayout whose input
// frame (A) holds the EditText child; the posted relayout step re-lays that frame.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public final FrameLayout A;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        A = new FrameLayout(context);
        super.addView(A, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            A.addView(child, new FrameLayout.LayoutParams(params));
        } else {
            super.addView(child, index, params);
        }
    }

    public EditText getEditText() {
        for (int i = 0; i < A.getChildCount(); i++) {
            if (A.getChildAt(i) instanceof EditText) {
                return (EditText) A.getChildAt(i);
            }
        }
        return null;
    }
}
