package com.renvenor.estep.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.renvenor.estep.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContainsEmojiEditText extends AppCompatEditText {
    private Context mContext;

    public ContainsEmojiEditText(Context context) {
        super(context);
        mContext = context;
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initEditText();
    }

    /**
     * Field initializers run after super returns, so this filter already exists when initEditText
     * uses it.
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            if (!matcher.find()) {
                // Returning null keeps the inserted text unchanged.
                return null;
            } else {
                //提示
                ExtensionsKt.showToast(mContext, mContext.getString(R.string.emoji_no_support));
                // An empty string drops the whole insertion, so pasting ab! inserts nothing at
                // all, not ab.
                return "";
            }
        }
    };

    private void initEditText() {
        //最大字符长度
        int maxLength;
        // Keeps the limit of a LengthFilter that is already first in the array, and otherwise uses
        // 15; any other earlier filters are replaced.
        if ((getFilters()) != null && getFilters().length > 0 && (getFilters()[0] instanceof InputFilter.LengthFilter))
            maxLength = ((InputFilter.LengthFilter) getFilters()[0]).getMax();
        else
            maxLength = 15;
        //添加过滤
        setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(maxLength)});

    }
}
