/*
 * Shows a topic's words either as rows or as grid cells, depending on viewOption. viewOption is
 * fixed when the adapter is built, so switching between list and grid needs a new adapter. Each
 * bound item reports three separate taps to Topic2AdapterListener: on the item, on the picture and
 * on the add control. Each report carries the Word and its bound position.
 */
package ralroria.ofamerican.english_premium.adapter;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.entity.Word;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Words of a topic. viewOption 1 inflates a one-column row, 2 a grid cell; both hold the word, a
 * picture control and an add-to-vocabulary control.
 */
public class Topic2Adapter extends RecyclerView.Adapter<Topic2Adapter.ViewHolder> {
    private Context context;
    private ArrayList<Word> list;
    /**
     * Read only in onCreateViewHolder. 2 picks the grid layout, and any other value picks the row
     * layout.
     */
    private int viewOption;
    private Topic2AdapterListener listener;

    public Topic2Adapter(Context context, ArrayList<Word> list, int viewOption, Topic2AdapterListener listener) {
        this.context = context;
        this.list = list;
        this.viewOption = viewOption;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must hold tvTopicWord, ivTopicImg and ivTopicAdd, because one ViewHolder
        // type reads the same ids from either.
        int layout = viewOption == 2 ? R.layout.item_topic_2_grid : R.layout.item_topic_2_row;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Word word = list.get(position);
        holder.tvTopicWord.setText(word.getWord());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click_item(word, position);
            }
        });
        // The image and add controls get their own listeners. A tap on them does not reach the
        // item's click_item.
        holder.ivTopicImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click_img(word, position);
            }
        });
        holder.ivTopicAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the tap; adding the word to a vocabulary happens wherever the
                // listener decides.
                listener.click_addvocabulary(word, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTopicWord;
        ImageView ivTopicImg, ivTopicAdd;

        ViewHolder(View view) {
            super(view);
            tvTopicWord = view.findViewById(R.id.tvTopicWord);
            ivTopicImg = view.findViewById(R.id.ivTopicImg);
            ivTopicAdd = view.findViewById(R.id.ivTopicAdd);
        }
    }

    public interface Topic2AdapterListener {
        void click_item(Word word, int position);

        void click_img(Word word, int position);

        void click_addvocabulary(Word word, int position);
    }
}
