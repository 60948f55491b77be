package com.zenrono.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.adapters.holders.SearchKeywordViewHolder;
import com.zenrono.callback.FragmentCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.Message;
import com.zenrono.singletons.RoomDB;

import java.util.List;

/**
 * Lists search keywords. Clicking one saves it and opens a search for it.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchKeywordViewHolder> {

    private AppCompatActivity activity;
    private List<Message> searches;
    private FragmentCallback listener;


    /*
    Search adapter initializer.
     */
    public SearchAdapter(AppCompatActivity activity, List<Message> searches) {
        this.activity = activity;
        // The cast throws ClassCastException if the activity does not implement FragmentCallback.
        this.listener = (FragmentCallback) activity;
        this.searches = searches;
    }


    /*
    Returns the size of the items available to be displayed.
     */
    @Override
    public int getItemCount() {
        return searches.size();
    }



    /*
   onBindViewHolder is called after holder is created. It sets the proper and updated listing to be applied
   to given holder.
     */
    @Override
    public void onBindViewHolder(SearchKeywordViewHolder holder, int position) {
        Message message = searches.get(holder.getAdapterPosition());
        holder.keywordText.setText(message.getKeyword());
        holder.itemView.setOnClickListener(v -> onSearchClicked(message, v));
    }


    /*
    viewHolder creator method. Inflates a layout and creates a viewholder with it.
     */
    @NonNull
    @Override
    public SearchKeywordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchKeywordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search, parent, false));
    }


    /*
    Click listener.
    */
    private void onSearchClicked(Message message, View view) {
        // The keyword is stored as a new Message through the search DAO before the results
        // fragment opens. This call runs on the thread handling the click.
        RoomDB.getInstance(activity).searchDao().insert(new Message(message.getKeyword()));
        listener.onFragmentChanged(AppUtils.newSearchFragment(message.getKeyword()));
    }


}
