/*
 * Shows Culture entries as rows in a RecyclerView and narrows them by search text. The list passed
 * to the constructor is held twice. listAll stays the source that every filter pass scans. list is
 * what rows bind to and count, and each pass replaces it with a new ArrayList of matches. Row taps
 * and finished filter passes both go to CultureAdapterListener, so a listener must be supplied
 * before rows are bound or a search runs.
 */
package ralroria.ofamerican.english_premium.adapter;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.entity.Culture;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Culture rows (word and type). The filter keeps the rows whose word contains the text, ""
 * restores the full list, and check_filter gets the count after the rows are published.
 */
public class CultureAdapter extends RecyclerView.Adapter<CultureAdapter.ViewHolder> implements Filterable {
    private Context context;
    /**
     * listAll and list start as the same object. Filtering replaces only list, so later passes
     * always scan the full set.
     */
    private ArrayList<Culture> listAll;
    private ArrayList<Culture> list;
    private CultureAdapterListener listener;

    public CultureAdapter(Context context, ArrayList<Culture> list, CultureAdapterListener listener) {
        this.context = context;
        this.listAll = list;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position indexes the current list, which is the filtered list after a search, so the
        // same position can name a different Culture from one pass to the next.
        final Culture item = list.get(position);
        holder.tvRowWord.setText(item.getWord());
        holder.tvRowInfo.setText(item.getType());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click_item(item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both the text and each word are lowercased before contains, so "Tea" and "tea"
                // match the same rows. Calling toString on the constraint means it must not be
                // null.
                String key = constraint.toString().toLowerCase();
                ArrayList<Culture> found = new ArrayList<>();
                // Android's Filter runs performFiltering off the main thread, so this pass only
                // reads listAll and builds a fresh list instead of touching list.
                for (Culture item : listAll) {
                    if (item.getWord().toLowerCase().contains(key)) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the main thread. list is swapped here, and
                // notifyDataSetChanged must follow so the RecyclerView re-reads getItemCount and
                // rebinds.
                list = (ArrayList<Culture>) results.values;
                notifyDataSetChanged();
                // The count is the new list's size, the same as results.count. For example, five
                // matches give check_filter(5), and no match gives check_filter(0).
                listener.check_filter(list.size());
            }
        };
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRowWord, tvRowInfo;

        ViewHolder(View view) {
            super(view);
            tvRowWord = view.findViewById(R.id.tvRowWord);
            tvRowInfo = view.findViewById(R.id.tvRowInfo);
        }
    }

    public interface CultureAdapterListener {
        void click_item(Culture item, int position);

        void click_like(Culture item, int position);

        void click_phatam(Culture item, int position);

        void check_filter(int count);
    }
}
