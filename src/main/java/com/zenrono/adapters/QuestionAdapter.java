package com.zenrono.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.adapters.holders.QuestionViewHolder;
import com.zenrono.model.StringPair;

import java.util.ArrayList;

/**
 * Shows question and answer pairs as plain rows with no click handling.
 */
public class QuestionAdapter extends RecyclerView.Adapter<QuestionViewHolder> {

    private ArrayList<StringPair> questions;


    /*
    Question adapter initializer.
     */
    public QuestionAdapter(ArrayList<StringPair> questionanswers) {
        // Keeps the caller's list rather than a copy, so changes to it show only after a notify
        // call.
        this.questions = questionanswers;
    }


    /*
    Returns the size of the items available to be displayed.
     */
    @Override
    public int getItemCount() {
        return questions.size();
    }


    /*
   onBindViewHolder is called after holder is created. It sets the proper and updated listing to be applied
   to given holder.
    */
    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        StringPair questionAnswer = questions.get(holder.getAdapterPosition());
        holder.titleText.setText(questionAnswer.getQuestion());
        holder.answerText.setText(questionAnswer.getAnswers());
    }


    /*
    viewHolder creator method. Inflates a layout and creates a viewholder with it.
     */
    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_question, parent, false));
    }


}
