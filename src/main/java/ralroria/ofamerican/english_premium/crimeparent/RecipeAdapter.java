/*
 * Adapts a list of Recipe parents to the expandable RecyclerView library. The super constructor
 * receives the recipes, and the library flattens them into parent rows followed by child rows for
 * expanded groups, calling the parent or child create and bind methods as needed. Parent rows bind
 * only the name, and expanding is left to the library. Child rows bind the exponent word and pass
 * taps to RecipeAdapterListener with both the group and child indexes.
 */
package ralroria.ofamerican.english_premium.crimeparent;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.entity.VocabularyExponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import java.util.ArrayList;

/**
 * Expandable list of Recipes: a parent row shows the name and expands or collapses on a tap; a
 * child row shows the exponent's word and reports taps to the listener.
 */
public class RecipeAdapter extends ExpandableRecyclerAdapter<Recipe, VocabularyExponent, RecipeAdapter.RecipeViewHolder, RecipeAdapter.ExponentViewHolder> {
    private LayoutInflater inflater;
    private RecipeAdapterListener listener;

    public RecipeAdapter(Context context, ArrayList<Recipe> recipes, RecipeAdapterListener listener) {
        // The library keeps the recipes to build its flat row list. Expansion state starts from
        // each Recipe's isInitiallyExpanded.
        super(recipes);
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public RecipeViewHolder onCreateParentViewHolder(ViewGroup parent, int viewType) {
        return new RecipeViewHolder(inflater.inflate(R.layout.item_recipe_parent, parent, false));
    }

    @Override
    public ExponentViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ExponentViewHolder(inflater.inflate(R.layout.item_recipe_child, parent, false));
    }

    @Override
    public void onBindParentViewHolder(RecipeViewHolder holder, int parentPosition, Recipe recipe) {
        holder.tvRecipeName.setText(recipe.getName());
    }

    @Override
    public void onBindChildViewHolder(ExponentViewHolder holder, final int parentPosition, final int childPosition, final VocabularyExponent child) {
        holder.tvExponentWord.setText(child.getWord());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both indexes let the listener find the child again as
                // recipes.get(parentPosition).getChildList().get(childPosition).
                listener.click_child_item(child, parentPosition, childPosition);
            }
        });
    }

    static class RecipeViewHolder extends ParentViewHolder<Recipe, VocabularyExponent> {
        TextView tvRecipeName;

        RecipeViewHolder(View view) {
            super(view);
            tvRecipeName = view.findViewById(R.id.tvRecipeName);
            // A tap on the row toggles the group.
            setMainItemClickToExpand();
        }
    }

    static class ExponentViewHolder extends ChildViewHolder<VocabularyExponent> {
        TextView tvExponentWord;

        ExponentViewHolder(View view) {
            super(view);
            tvExponentWord = view.findViewById(R.id.tvExponentWord);
        }
    }

    public interface RecipeAdapterListener {
        void click_child_item(VocabularyExponent child, int parentPosition, int childPosition);
    }
}
