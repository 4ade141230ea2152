/*
 * Formats bank card numbers for withdrawal and top-up input by watching every edit. onTextChanged
 * records where the cursor should land and, when a deletion removed only a separator space, also
 * drops the character before it. afterTextChanged then reformats through CardNumberUtils, rewrites
 * the text when it differs, restores the cursor and hands the result to the optional
 * TextChangeListener. The watcher's own setText calls re-enter these callbacks, so the fields
 * cursorPosition and lastText carry state between the nested passes.
 */
package com.quaberex.canary.pay.tixian;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import unnamed.CardNumberUtils;

// 提现、充值银行卡号的分段输入
public class SpaceEditText extends AppCompatEditText {

    private TextChangeListener textChangeListener;//回调监听
    private int cursorPosition;//记录光标位置
    /**
     * Holds the formatted text from the last afterTextChanged; onTextChanged compares it, with
     * spaces removed, to the new digits to tell that a deletion removed only a space.
     */
    private String lastText;//记录上一次处理后的文本

    /**
     * 回调监听，返回处理之后的文字
     */
    public interface TextChangeListener {
        void onTextUpdated(String string);
    }

    public SpaceEditText(Context context) {
        super(context);
        setupTextWatcher(context);
    }

    public SpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTextWatcher(context);
    }

    public SpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTextWatcher(context);
    }

    //设置文本监听，处理文本，回调
    private void setupTextWatcher(final Context context) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //在最前面一次输入多个字符时不处理
                if (start == 0 && count > 1) {
                    // A full-text setText, including the ones this watcher issues, reports start 0
                    // with the new length as count. It returns here, so the cursorPosition worked
                    // out before the nested pass survives it.
                    return;
                }
                //记录光标位置，等待afterTextChanged中合并空格之后把光标移动到正确位置
                String trimmedText = CardNumberUtils.getTrimmedText(SpaceEditText.this);
                //输入内容为空时不处理
                if (!TextUtils.isEmpty(trimmedText)) {
                    if (before > 0) {
                        cursorPosition = start;
                        // Example: with lastText "1234 5678", a backspace on the space at index 4
                        // gives start 4 and unchanged digits. Index 3 (the '4') is removed from
                        // lastText, giving "123 5678", the cursor moves to 3, and the nested pass
                        // reformats.
                        if (!TextUtils.isEmpty(lastText) && trimmedText.equals(lastText.replaceAll(" ", ""))) {//只删除了空格时，连同前一个字符一起删除
                            StringBuffer buffer = new StringBuffer(lastText);
                            buffer.deleteCharAt(start - 1);
                            cursorPosition = start - 1;
                            setText(buffer.toString());
                        }
                    } else {//非删除
                        //光标位于空格处时多后移一位
                        if (start % 5 == 4) {
                            cursorPosition = start + count + 1;
                        } else {
                            cursorPosition = start + count;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = CardNumberUtils.getText(SpaceEditText.this);
                if (TextUtils.isEmpty(content)) {//没有字符的情况，不重新设置setText，避免光标再次跳出来，并且此时将空文本送给回调
                    if (textChangeListener != null) {
                        textChangeListener.onTextUpdated("");
                    }
                } else {
                    //空格合并
                    String newText = CardNumberUtils.formatCardNumber(content);
                    //记录处理过的文字
                    lastText = newText;
                    //字符操作
                    if (!newText.equals(content)) {//格式化前后不同时重新设置
                        //重新设置字符
                        setText(newText);
                        //调整光标位置，应该小于或者等于字符串长度
                        setSelection(cursorPosition > newText.length() ? newText.length() : cursorPosition);
                    }
                    //处理回调
                    if (textChangeListener != null) {
                        textChangeListener.onTextUpdated(newText);
                    }
                }
            }
        });
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }
}
