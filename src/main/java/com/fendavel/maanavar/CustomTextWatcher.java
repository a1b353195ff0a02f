/*
 * Abstract TextWatcher base that keeps the EditText it was built for, exposed through getEditText.
 */
package com.fendavel.maanavar;

import android.text.TextWatcher;
import android.widget.EditText;

public abstract class CustomTextWatcher implements TextWatcher{

    private EditText mEditText;

    public CustomTextWatcher(EditText e) {
        mEditText=e;
    }

    public EditText getEditText() {
        return mEditText;
    }

}
