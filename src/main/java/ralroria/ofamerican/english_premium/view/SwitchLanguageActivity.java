/*
 * Shows a small window with two language-direction labels. onCreate inflates the layout, binds
 * both TextViews and then resizes the window to 270 by 181 density-independent units.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class SwitchLanguageActivity extends AppCompatActivity {
    TextView tvEnglishSpanish;
    TextView tvSpanishEnglish;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_language);
        initID();
        // Multiplying by the system display density turns dp into pixels: at density 2.0 this
        // gives 540 by 362, and the int cast drops any fraction.
        int width = (int) (Resources.getSystem().getDisplayMetrics().density * 270);
        int height = (int) (Resources.getSystem().getDisplayMetrics().density * 181);
        getWindow().setLayout(width, height);
    }

    /**
     * Only binds the two labels; no click listeners are attached here.
     */
    public void initID() {
        tvEnglishSpanish = (TextView) findViewById(R.id.tvEnglishSpanish);
        tvSpanishEnglish = (TextView) findViewById(R.id.tvSpanishEnglish);
    }
}
