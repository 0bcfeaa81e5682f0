/*
 * Shows a fixed-size message popup with the launching intent's DESCRIPTION text and a single
 * button that only closes it. No result is set here, so the caller gets no answer about how the
 * popup was closed.
 */
package ralroria.ofamerican.english_premium.popup;

import ralroria.ofamerican.english_premium.R;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class NotificationActivity extends AppCompatActivity {

    Button btnOk;
    TextView tvDescription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Same 250 by 190 dp box as the two-button confirm popup, cut to whole pixels by the cast.
        // At density 1.5 that is 375 by 285 px.
        int width = (int) (250 * Resources.getSystem().getDisplayMetrics().density);
        int height = (int) (190 * Resources.getSystem().getDisplayMetrics().density);
        getWindow().setLayout(width, height);
        btnOk = (Button) findViewById(R.id.btnOk);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        String description = getIntent().getStringExtra("DESCRIPTION");
        tvDescription.setText(description);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
