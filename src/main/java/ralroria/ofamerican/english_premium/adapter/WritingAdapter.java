/*
 * Shows Writing entries as one-line rows holding the title. The list is held as given, and a tap
 * passes the Writing and its bound position to WritingAdapterListener. Nothing else is bound, so
 * item_main_row's second text view keeps whatever the layout gives it.
 */
package ralroria.ofamerican.english_premium.adapter;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.entity.Writing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Writing rows (title). A tap on a row reports click_item with the row position.
 */
public class WritingAdapter extends RecyclerView.Adapter<WritingAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Writing> list;
    private WritingAdapterListener listener;

    public WritingAdapter(Context context, ArrayList<Writing> list, WritingAdapterListener listener) {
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
        final Writing writing = list.get(position);
        // Only the title is set; no other Writing field is shown in the row.
        holder.tvRowWord.setText(writing.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, so it is only correct while the
                // list is unchanged.
                listener.click_item(writing, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRowWord;

        ViewHolder(View view) {
            super(view);
            tvRowWord = view.findViewById(R.id.tvRowWord);
        }
    }

    public interface WritingAdapterListener {
        void click_item(Writing writing, int position);
    }
}
