/*
 * Builds a vertical index strip in code. From top to bottom it holds an arrow image, one clickable
 * label for each letter A to Z, then a "#" label. Every child uses full-width layout params with
 * weight 1. Taps are forwarded to characterListener: the arrow calls onArrowClick and each label
 * calls onLetterSelected with its own text. The listener may be absent. Taps that arrive before
 * setCharacterListener is called are ignored.
 */
package com.velrator.mobile.wifi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrator.mobile.R;

public class LetterView extends LinearLayout {

    public CharacterListener characterListener;
    public Context context;

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must be assigned before any createLetterView call, because the labels are built from
        // this context.
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);

        // Weight 1 is given to each child so the arrow and the 27 labels share the strip's height
        // by the same weight.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

        ImageView imageView = new ImageView(this.context);
        imageView.setLayoutParams(layoutParams);
        imageView.setBackgroundResource(R.mipmap.arrow);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (characterListener != null) {
                    characterListener.onArrowClick();
                }
            }
        });
        addView(imageView);

        // Adds the 26 letters in alphabetical order directly below the arrow.
        for (char character = 'A'; character <= 'Z'; character++) {
            addView(createLetterView("" + character));
        }

        // "#" is last and is reported through onLetterSelected like any letter.
        addView(createLetterView("#"));
    }

    public final TextView createLetterView(final String text) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

        TextView textView = new TextView(context);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setClickable(true);
        textView.setText(text);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (characterListener != null) {
                    characterListener.onLetterSelected(text);
                }
            }
        });
        return textView;
    }

    public void setCharacterListener(CharacterListener characterListener) {
        this.characterListener = characterListener;
    }

    public interface CharacterListener {
        void onLetterSelected(String selected);

        void onArrowClick();
    }
}
