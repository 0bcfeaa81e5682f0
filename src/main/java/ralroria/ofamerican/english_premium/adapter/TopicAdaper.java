/*
 * Shows topic names as rows and narrows them by search text. The constructor's list is kept as
 * listAll, the fixed source for filtering, and as list, which is what rows bind to. Each filter
 * pass installs a fresh list of matches. Taps report a position in listAll, not in the shown rows,
 * so the listener can index the full set even while a search is active.
 */
package ralroria.ofamerican.english_premium.adapter;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.entity.Topic;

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
 * Topic rows (name). The filter keeps the topics whose name contains the text ("" restores the
 * full list) and calls filter_empty with the text when none does. A tap reports the topic's
 * position in the full list.
 */
public class TopicAdaper extends RecyclerView.Adapter<TopicAdaper.ViewHolder> implements Filterable {
    private Context context;
    private ArrayList<Topic> listAll;
    /**
     * Starts as the same object as listAll; each filter pass replaces it.
     */
    private ArrayList<Topic> list;
    private TopicAdapterListener listener;

    public TopicAdaper(Context context, ArrayList<Topic> list, TopicAdapterListener listener) {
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
        final Topic topic = list.get(position);
        holder.tvRowWord.setText(topic.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // indexOf finds the first equal Topic in listAll. Example: listAll [Animals, Food,
                // Plants] filtered by "an" shows [Animals, Plants], and tapping Plants in row 1
                // reports 2.
                listener.click_item(topic, listAll.indexOf(topic));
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
                // The match ignores case and tests for a substring. The constraint must not be
                // null.
                String key = constraint.toString().toLowerCase();
                ArrayList<Topic> found = new ArrayList<>();
                for (Topic topic : listAll) {
                    if (topic.getName().toLowerCase().contains(key)) {
                        found.add(topic);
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
                list = (ArrayList<Topic>) results.values;
                notifyDataSetChanged();
                // An empty result still refreshes the rows before filter_empty is called, so the
                // screen shows no topics.
                if (list.size() == 0) {
                    // filter_empty receives the text that matched nothing. Non-empty results call
                    // nothing on the listener.
                    listener.filter_empty(constraint.toString());
                }
            }
        };
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRowWord;

        ViewHolder(View view) {
            super(view);
            tvRowWord = view.findViewById(R.id.tvRowWord);
        }
    }

    public interface TopicAdapterListener {
        void click_item(Topic topic, int position);

        void filter_empty(String key);
    }
}
