/*
 * Lets the user pick one of a fixed set of drawables. For each name in ICONS it adds a square
 * ImageView to a grid and highlights the name passed in as "ICON". A tap sets the result and
 * finishes, while the close button finishes with no result. The top bar takes the theme colour
 * stored in Session.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.utils.MyActivity;
import ralroria.ofamerican.english_premium.utils.Session;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Icon picker for a vocabulary group: shows the voca_N drawables, marks the current one (extra
 * "ICON") and returns the tapped name as "ICON" with Topic2Activity.RESULT_CODE_ICON.
 */
public class MyVocabularyIconActivity extends MyActivity implements View.OnClickListener {
    /**
     * Each name must match a drawable resource, because onCreate looks icons up by name at run
     * time. The chosen name is what returns to the caller.
     */
    public static final String[] ICONS = {"voca_1", "voca_2", "voca_3", "voca_4", "voca_5", "voca_29"};
    RelativeLayout rlTopBar;
    ImageView ivClose;
    GridLayout glIcons;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vocabulary_icon);
        rlTopBar = (RelativeLayout) findViewById(R.id.rlTopBar);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        glIcons = (GridLayout) findViewById(R.id.glIcons);
        ivClose.setOnClickListener(this);
        rlTopBar.setBackgroundColor(Color.parseColor(Session.getColorTheme(this)));

        // Can be null when the caller sends no "ICON" extra. name.equals(null) is false, so no
        // icon is then highlighted.
        String current = getIntent().getStringExtra("ICON");
        // 72dp converted to pixels. At density 2.0 this gives 144, so each cell is 144×144 with
        // 144/8 = 18 px of padding on every side.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        for (final String name : ICONS) {
            ImageView ivIcon = new ImageView(this);
            // Resolves the drawable by name. This is why ICONS holds names rather than resource
            // ids.
            ivIcon.setImageResource(getResources().getIdentifier(name, "drawable", getPackageName()));
            ivIcon.setContentDescription(name);
            ivIcon.setPadding(size / 8, size / 8, size / 8, size / 8);
            if (name.equals(current)) {
                ivIcon.setBackgroundResource(R.drawable.voca_icon_current_bg);
            }
            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the custom RESULT_CODE_ICON rather than RESULT_OK, so the caller must
                    // check for that code to read "ICON".
                    setResult(Topic2Activity.RESULT_CODE_ICON, new Intent().putExtra("ICON", name));
                    finish();
                }
            });
            // Width and height passed here make every grid cell the same square size.
            glIcons.addView(ivIcon, size, size);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivClose) {
            // No result is set, so the caller receives Android's default cancelled result and
            // keeps its icon.
            finish();
        }
    }
}
