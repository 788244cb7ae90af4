/*
 * Edit text that rejects changes by restoring the text saved just before the edit. A change is
 * rejected if it inserts characters outside an allowed set or, when a pattern is chosen, leaves
 * text that does not fully match it. The watcher records the text and caret in beforeTextChanged,
 * checks the change in onTextChanged, and reverts with setText. ignoreChange marks that revert so
 * the watcher neither saves nor checks it. onTouchEvent separately turns taps on the right or left
 * compound drawable into listener calls.
 */
package com.common.customs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.common.R;
import com.common.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 不可输入表情的edittext
 */
public class UnEmojiEditText extends EditText {

    private String lastText;//当包含emoji时，此值作为输入框可回显的值
    private int cursorPosition;//当前输入游标的值
    /**
     * Set just before the watcher's own setText. beforeTextChanged skips saving while it is set,
     * and the next onTextChanged clears it, so the revert is neither stored as lastText nor
     * checked.
     */
    private boolean ignoreChange;
    private DrawableRightClickListener drawableRightListener;
    private LeftClickListener leftListener;
    /**
     * Compiled once; each inserted character is matched against it on its own.
     */
    private Pattern pattern = Pattern.compile(InputPattern.UNEMOJI.regex);
    /**
     * Null means no whole-text check; set through setPatterns.
     */
    private InputPattern patternType;
    private Context context;

    public UnEmojiEditText(Context context) {
        super(context);
        this.context = context;
        initWatcher();
    }

    public UnEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWatcher();
    }

    public UnEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initWatcher();
    }

    public void setLeftListener(LeftClickListener listener){
        leftListener = listener;
    }

    public void setDrawableRightListener(DrawableRightClickListener listener) {
        drawableRightListener = listener;
    }

    public void setPatterns(InputPattern patterns) {
        patternType = patterns;
    }

    private void initWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!ignoreChange) {
                    // Saved before every edit that is not a revert, so a rejected change can be
                    // undone to exactly this text and caret.
                    cursorPosition = getSelectionEnd();
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ignoreChange) {
                    ignoreChange = false;
                } else {
                    //用于替换文字，输入表情的情况
                    if (count >= 3) {
                        Logger.e("输入内容的count===== " + count);
                        try {
                            // Only inserts of 3 or more characters are scanned: the count
                            // characters that replaced the old ones at start.
                            String input = s.subSequence(start, start + count).toString();
                            // A single typed character gives count 1 and skips this scan. A paste
                            // or an input-method commit of three or more characters is scanned,
                            // and the first failing character reverts the whole change.
                            for (int i = 0; i < input.length(); i++) {
                                Logger.e("检查的内容===== " + input.charAt(i));
                                if (!pattern.matcher(String.valueOf(input.charAt(i))).matches()) {
                                    ignoreChange = true;
                                    // setText fires this watcher again synchronously; setting
                                    // ignoreChange first makes that nested pass do nothing.
                                    setText(lastText);
                                    setSelection(cursorPosition);
                                    invalidate();
                                    ToastUtils.showToast(context, context.getString(R.string.cannot_input_textpics));
                                    break;
                                }
                            }
                        } catch (IndexOutOfBoundsException e) {
                            // A bounds error from subSequence, or from a saved caret past the
                            // restored text's end, ends up here and is only logged.
                            Logger.d(e);
                        }
                    }
                    // Runs on the whole text after the character scan. Empty text is never
                    // checked, so the field can be cleared under any pattern.
                    if (!TextUtils.isEmpty(s.toString()) && patternType != null) {
                        if (!matchesPattern(s.toString())) {
                            // On a mismatch the saved text comes back with the caret at its end,
                            // not at the saved position.
                            ignoreChange = true;
                            setText(lastText);
                            CharSequence text = getText();
                            if (text instanceof Spannable) {
                                Spannable spText = (Spannable) text;
                                Selection.setSelection(spText, text.length());
                            }
                            return;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (drawableRightListener != null) {
                    Drawable drawable = getCompoundDrawables()[2];
                    // 如果右边没有图片，不再处理
                    if (drawable != null && event.getX() >= (getWidth() - drawable.getBounds().width() - getCompoundDrawablePadding())) {
                        drawableRightListener.onClick(this);
                        return true;
                    }
                }
                if (leftListener != null) {
                    Drawable drawable = getCompoundDrawables()[0];
                    // 如果左边没有图片，不再处理
                    if (drawable != null && event.getX() <= (drawable.getBounds().width()+getCompoundDrawablePadding())) {
                        leftListener.onClick(this);
                        return true;
                    }
                }
                break;
        }
        // Other actions and taps that miss the drawables fall through, so normal focus and caret
        // handling still run.
        return super.onTouchEvent(event);
    }

    public interface DrawableRightClickListener {
        void onClick(View v);
    }

    public interface LeftClickListener{
        void onClick(View v);
    }

    //检查输入
    private boolean matchesPattern(String input) {
        // The pattern is compiled on each call from the current patternType, and matches() needs
        // the whole text to fit. Example: NUM accepts "123" but rejects "12a", which is then
        // reverted.
        Pattern p = Pattern.compile(patternType.regex);
        Matcher m = p.matcher(input);
        return m.matches();
    }

    /**
     * Each regex is used with Matcher.matches, so it must cover the entire input.
     */
    public enum InputPattern {
        PASSWORD("^[0-9A-Za-z]+$"),//只支持英文和数字
        NUM("^\\d+$"), // 只支持数字
        TELEPHONE("^[0-9\\-{1}]+$"), // 只支持数字和-
        WEICHAT("^[a-zA-Z0-9_\\-]+$"), // 只支持英文数字和_,-
        UNEMOJI("^([\\u4E00-\\u9FA5]{1})|([\\u00b7|\\u2022]{1})|([0-9]{1})|([a-zA-Z]{1})|([\\-]{1})|" +
                "(([a-z]|[A-Z]|[0-9]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+" +
                "[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|" +
                "[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6})$");

        InputPattern(String s) {
            regex = s;
        }

        public String regex;
    }
}
