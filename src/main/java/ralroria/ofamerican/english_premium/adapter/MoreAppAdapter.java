/*
 * Lists other apps from a list of MoreApp entries. Each bound row shows the name and a rate line.
 * A tap builds an ACTION_VIEW intent for the Play Store details page of the entry's pack and
 * starts it from the held context. The adapter never changes the list itself, so it stays in step
 * with the caller's list only if the caller notifies it after changes.
 */
package ralroria.ofamerican.english_premium.adapter;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.entity.MoreApp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of other apps (name and rate); a tap opens the app's store page. Used by the more-apps
 * drawer; UsAppAdapter and DictionaryUsAdapter are the same list on their own screens.
 */
public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.ViewHolder> {
    private Context context;
    /**
     * Shared with the caller, not copied. getItemCount and binding both read it directly.
     */
    private ArrayList<MoreApp> list;

    public MoreAppAdapter(Context context, ArrayList<MoreApp> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_more_app, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MoreApp moreApp = list.get(position);
        holder.tvName.setText(moreApp.getName());
        // The rate is joined into fixed text, so a rate of 4 shows as "Rating 4/5".
        holder.tvRate.setText("Rating " + moreApp.getRate() + "/5");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPack is appended as the id parameter of the store URL. An empty pack still
                // builds a URL, just one with no id.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + moreApp.getPack())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvRate;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvRate = (TextView) itemView.findViewById(R.id.tvRate);
        }
    }
}
