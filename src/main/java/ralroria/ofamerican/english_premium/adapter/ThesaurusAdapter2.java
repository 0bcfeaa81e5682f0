/*
 * Keeps ThesaurusAdapter's binding and tap reporting, and adds a filter over a saved full list.
 * listAll keeps the constructor's list. Each pass builds a new match list and installs it in the
 * parent's protected list, then calls notifyDataSetChanged.
 */
package ralroria.ofamerican.english_premium.adapter;

import ralroria.ofamerican.english_premium.model.entity.Thesaurus;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;

/**
 * The thesaurus search rows: ThesaurusAdapter plus a filter that keeps the rows whose word
 * contains the text ("" restores the full list).
 */
public class ThesaurusAdapter2 extends ThesaurusAdapter implements Filterable {
    /**
     * Never reassigned, so every pass scans the complete set.
     */
    private ArrayList<Thesaurus> listAll;

    public ThesaurusAdapter2(Context context, ArrayList<Thesaurus> list, ThesaurusAdapter2Listener listener) {
        super(context, list, listener);
        this.listAll = list;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both sides are lowercased, so the match ignores case. The constraint must not be
                // null.
                String key = constraint.toString().toLowerCase();
                ArrayList<Thesaurus> found = new ArrayList<>();
                for (Thesaurus item : listAll) {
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
                // Unlike the other filtering adapters, this one only refreshes the rows; the
                // listener gets no count.
                list = (ArrayList<Thesaurus>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface ThesaurusAdapter2Listener extends ThesaurusAdapterListener {
    }
}
