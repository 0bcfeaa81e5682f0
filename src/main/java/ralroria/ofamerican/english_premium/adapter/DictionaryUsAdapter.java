/*
 * Adds nothing to MoreAppAdapter. The constructor passes context and list straight through, so
 * binding, the row layout and the store-page tap all come from the parent.
 */
package ralroria.ofamerican.english_premium.adapter;

import ralroria.ofamerican.english_premium.model.entity.MoreApp;

import android.content.Context;

import java.util.ArrayList;

/**
 * Other apps listed on DictionaryUsActivity: the same rows as MoreAppAdapter (name and rate;
 * a tap opens the store page).
 */
public class DictionaryUsAdapter extends MoreAppAdapter {

    public DictionaryUsAdapter(Context context, ArrayList<MoreApp> list) {
        super(context, list);
    }
}
