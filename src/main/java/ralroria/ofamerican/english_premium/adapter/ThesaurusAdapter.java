/*
 * Shows Thesaurus entries as rows, each with the word and a line joining type and spelling. A tap
 * passes the entry and its bound position to ThesaurusAdapterListener. context and list are
 * protected so that ThesaurusAdapter2 can inflate rows the same way and swap list when it filters.
 */
package ralroria.ofamerican.english_premium.adapter;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.entity.Thesaurus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Thesaurus rows (word, type and spelling), used by the favourite thesaurus list. A tap on a row
 * reports click_item with the row position.
 */
public class ThesaurusAdapter extends RecyclerView.Adapter<ThesaurusAdapter.ViewHolder> {
    protected Context context;
    /**
     * ThesaurusAdapter2 replaces this reference on each filter pass. getItemCount and binding
     * always read whatever it points to now.
     */
    protected ArrayList<Thesaurus> list;
    private ThesaurusAdapterListener listener;

    public ThesaurusAdapter(Context context, ArrayList<Thesaurus> list, ThesaurusAdapterListener listener) {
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
        final Thesaurus item = list.get(position);
        holder.tvRowWord.setText(item.getWord());
        // Two spaces separate type from spelling, as in the word rows.
        holder.tvRowInfo.setText(item.getType() + "  " + item.getSpelling());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from bind time, so after a filter swap it indexes the
                // filtered list.
                listener.click_item(item, position);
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

    public interface ThesaurusAdapterListener {
        void click_item(Thesaurus thesaurus, int position);
    }
}
