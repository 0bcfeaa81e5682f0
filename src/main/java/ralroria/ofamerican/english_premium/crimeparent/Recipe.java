/*
 * Wraps a name and a list of VocabularyExponent entries as a Parent for the expandable
 * RecyclerView library, which reads getChildList and isInitiallyExpanded to build its rows.
 */
package ralroria.ofamerican.english_premium.crimeparent;

import ralroria.ofamerican.english_premium.model.entity.VocabularyExponent;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

/**
 * One expandable group of the vocabulary section list: a display name and its exponents.
 */
public class Recipe implements Parent<VocabularyExponent> {
    private String name;
    private ArrayList<VocabularyExponent> children;
    /**
     * The library reads this when it builds its rows, so a true value shows the children without a
     * tap.
     */
    private boolean initiallyExpanded;

    public Recipe(String name, ArrayList<VocabularyExponent> children, boolean initiallyExpanded) {
        this.name = name;
        this.children = children;
        this.initiallyExpanded = initiallyExpanded;
    }

    public String getName() {
        return name;
    }

    @Override
    public List<VocabularyExponent> getChildList() {
        return children;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return initiallyExpanded;
    }
}
