/*
 * Holds the title and answer labels of one question row, found once when the holder is built; the
 * adapter sets both through the public fields.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class QuestionViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public TextView answerText;

    public QuestionViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        titleText = itemView.findViewById(R.id.row_question_title_text);
        answerText = itemView.findViewById(R.id.row_question_answer_text);
    }
}
