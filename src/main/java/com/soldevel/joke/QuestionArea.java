/*
 * Custom layout that shows a Joke's question and answer in two child text views, each with its own
 * font. The children are looked up in bindQuestion rather than in the constructors, so the
 * layout's children must exist before bindQuestion is called. The click and touch handlers do
 * nothing, and onTouch returns false so events continue to normal handling.
 */
package com.soldevel.joke;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import lib.common.core.BaseApplication;
import lib.common.core.CommonUtils;

/**
 * 显示问题和答案的区域
 */
public class QuestionArea extends ConstraintLayout implements View.OnClickListener, View.OnTouchListener {

    TextView questionTextView;
    TextView answerTextView;

    /**
     * The joke most recently passed to bindQuestion.
     */
    Joke joke;

    public QuestionArea(Context context) {
        super(context);
    }

    public QuestionArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call looks both text views up again and resets their fonts. A null joke throws at
     * getQuestion after the field has already been overwritten.
     */
    public void bindQuestion(Joke joke) {
        this.joke = joke;
        questionTextView = findViewById(R.id.questionTextView);
        questionTextView.setTypeface(CommonUtils.getTypeface("fonts/Bitter-Bold.ttf", BaseApplication.getContext()));
        questionTextView.setText(this.joke.getQuestion());
        answerTextView = findViewById(R.id.answerTextView);
        answerTextView.setText(this.joke.getAnswer());
        answerTextView.setTypeface(CommonUtils.getTypeface("fonts/GillSans-Medium.ttf", BaseApplication.getContext()));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
