/*
 * Lists recordings, one word per row, each with a remove icon. A tap on the icon only reports the
 * record and its current adapter position to Listener. Removal from the list happens when the
 * caller then calls remove(record), which deletes it and animates the row out. Both steps are
 * needed: the icon itself changes nothing.
 */
package ralroria.ofamerican.english_premium.adapter;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.entity.Record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Recording rows: the recorded word and a remove control that reports the row to the listener.
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Record> list;
    private Listener listener;

    public RecordAdapter(Context context, ArrayList<Record> list, Listener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Record record = list.get(position);
        holder.tvRecordWord.setText(record.getWord());
        holder.ivRecordRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, not the bind-time position, because
                // earlier removals shift rows without rebinding the ones below.
                listener.click_remove(record, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Drops the record from the list and tells the RecyclerView which row went.
     */
    public void remove(Record record) {
        // Looks the record up by equality. The record must be in the list: indexOf gives -1
        // otherwise, and remove(-1) throws.
        int position = list.indexOf(record);
        // position is an int, so this is ArrayList.remove(int index), not remove(Object).
        list.remove(position);
        // notifyItemRemoved, not notifyDataSetChanged, lets the RecyclerView animate just that row
        // and shift the rest up.
        notifyItemRemoved(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRecordWord;
        ImageView ivRecordRemove;

        ViewHolder(View view) {
            super(view);
            tvRecordWord = view.findViewById(R.id.tvRecordWord);
            ivRecordRemove = view.findViewById(R.id.ivRecordRemove);
        }
    }

    public interface Listener {
        void click_remove(Record record, int pos);
    }
}
