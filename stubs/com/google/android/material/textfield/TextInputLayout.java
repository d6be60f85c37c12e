// Stand-in for material's TextInputLayout (not served here): a vertical LinearLayout whose input
// frame (inputFrame) holds the EditText child; the posted relayout step re-lays that frame.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public final FrameLayout inputFrame;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inputFrame = new FrameLayout(context);
        super.addView(inputFrame, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Any number of EditTexts go into the frame here, and getEditText finds the first;
        // material's throws IllegalArgumentException on a second.
        if (child instanceof EditText) {
            inputFrame.addView(child, new FrameLayout.LayoutParams(params));
        } else {
            super.addView(child, index, params);
        }
    }

    public EditText getEditText() {
        for (int i = 0; i < inputFrame.getChildCount(); i++) {
            if (inputFrame.getChildAt(i) instanceof EditText) {
                return (EditText) inputFrame.getChildAt(i);
            }
        }
        return null;
    }
}
