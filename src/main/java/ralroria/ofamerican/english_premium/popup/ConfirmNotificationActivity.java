/*
 * Shows a fixed-size popup with the intent's DESCRIPTION text and two buttons. Each button writes
 * its choice, OK or CANCEL, into the launching intent's TYPE extra. It then returns that intent as
 * the result with code 1456 and closes. Unlike the second confirm popup, the choice travels in
 * TYPE and no STATUS extra is written.
 */
package ralroria.ofamerican.english_premium.popup;

import ralroria.ofamerican.english_premium.R;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ConfirmNotificationActivity extends AppCompatActivity {

    Button btnCancel;
    Button btnOk;
    TextView tvDescription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_notification);
        // 250 by 190 dp scaled by system density and truncated by the cast, so density 2.0 gives
        // 500 by 380 px.
        int width = (int) (250 * Resources.getSystem().getDisplayMetrics().density);
        int height = (int) (190 * Resources.getSystem().getDisplayMetrics().density);

        getWindow().setLayout(width, height);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnOk = (Button) findViewById(R.id.btnOk);
        tvDescription = (TextView) findViewById(R.id.tvDescription);

        String description = getIntent().getStringExtra("DESCRIPTION");
        tvDescription.setText(description);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's own intent is reused, so its DESCRIPTION extra comes back with the
                // TYPE answer.
                Intent intent = getIntent();
                intent.putExtra("TYPE", "OK");
                setResult(1456, intent);
                finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = getIntent();
                intent1.putExtra("TYPE", "CANCEL");
                setResult(1456, intent1);
                finish();
            }
        });
    }
}
