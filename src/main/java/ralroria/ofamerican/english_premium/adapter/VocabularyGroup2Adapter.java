/*
 * Shows vocabulary groups as rows, each with an icon and a name. The icon is resolved at bind time
 * by looking up a drawable whose name is the group's icon string in the app's own package. A tap
 * passes the group and its bound position to VocabularyGroup2AdapterListener.
 */
package ralroria.ofamerican.english_premium.adapter;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.entity.VocabularyGroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Vocabulary group rows: the group's icon (a drawable named by the group) and its name.
 */
public class VocabularyGroup2Adapter extends RecyclerView.Adapter<VocabularyGroup2Adapter.ViewHolder> {
    private Context context;
    private ArrayList<VocabularyGroup> list;
    private VocabularyGroup2AdapterListener listener;

    public VocabularyGroup2Adapter(Context context, ArrayList<VocabularyGroup> list, VocabularyGroup2AdapterListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vocabulary_group_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position indexes the held list as given; this adapter never filters or reorders it.
        final VocabularyGroup group = list.get(position);
        holder.tvGroupName.setText(group.getName());
        // An unknown icon name gives 0, which leaves the image empty.
        holder.ivGroupIcon.setImageResource(context.getResources().getIdentifier(group.getIcon(), "drawable", context.getPackageName()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so it matches the row only while the list
                // stays unchanged.
                listener.click_item(group, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGroupIcon;
        TextView tvGroupName;

        ViewHolder(View view) {
            super(view);
            ivGroupIcon = view.findViewById(R.id.ivGroupIcon);
            tvGroupName = view.findViewById(R.id.tvGroupName);
        }
    }

    public interface VocabularyGroup2AdapterListener {
        void click_item(VocabularyGroup group, int position);
    }
}
