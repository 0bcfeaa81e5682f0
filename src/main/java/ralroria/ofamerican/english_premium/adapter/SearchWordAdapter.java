/*
 * Shows Word entries as rows in a RecyclerView. The list is held as given, without a filter or
 * full copy, so any narrowing must happen in the caller before the adapter is built or notified.
 * Each row shows the word and a line joining type and spelling. A tap passes the Word and its
 * bound position to WordAdapterListener.
 */
package ralroria.ofamerican.english_premium.adapter;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.entity.Word;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Word rows (word, type and spelling). A tap on a row reports click_item with the row position.
 */
public class SearchWordAdapter extends RecyclerView.Adapter<SearchWordAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Word> list;
    private WordAdapterListener listener;

    public SearchWordAdapter(Context context, ArrayList<Word> list, WordAdapterListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Word word = list.get(position);
        holder.tvRowWord.setText(word.getWord());
        // Type and spelling are joined with two spaces, so type "n" and spelling "/x/" show as "n
        // /x/".
        holder.tvRowInfo.setText(word.getType() + "  " + word.getSpelling());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time. It matches the row only while the
                // list is unchanged.
                listener.click_item(word, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRowWord, tvRowInfo;

        ViewHolder(View view) {
            super(view);
            tvRowWord = view.findViewById(R.id.tvRowWord);
            tvRowInfo = view.findViewById(R.id.tvRowInfo);
        }
    }

    public interface WordAdapterListener {
        void click_item(Word word, int index);

        void click_like(Word word, int index);

        void click_phatam(Word word, int index);

        void check_filter(int count);
    }
}
