/*
 * Shows a fixed-size confirm popup and reports the user's choice to the caller with result code
 * 1456. The title, description and OK label come from the launching intent. The intent's TYPE
 * extra is kept in a static field and echoed back as TYPE, beside STATUS OK or CANCEL. onCreate
 * and onStop both preset a CANCEL result with TYPE AC, and a button press replaces it before
 * finish().
 */
package ralroria.ofamerican.english_premium.popup;

import ralroria.ofamerican.english_premium.R;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class ConfirmNotification2Activity extends AppCompatActivity implements View.OnClickListener {

    TextView tvCancel;
    TextView tvOk;
    TextView tvTitle;
    TextView tvDescription;

    /**
     * Static, so every instance of this activity shares it. Each onCreate overwrites it, and
     * onClick reads whatever the latest instance stored.
     */
    public static String TYPE;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_2);
        // Sizes are dp scaled by the system density and truncated by the int cast. At density 1.5
        // the window is 420 by 240 px.
        int width = (int) (280 * Resources.getSystem().getDisplayMetrics().density);
        int height = (int) (160 * Resources.getSystem().getDisplayMetrics().density);
        getWindow().setLayout(width, height);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvOk = (TextView) findViewById(R.id.tvOk);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDescription = (TextView) findViewById(R.id.tvDescription);

        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        String title = getIntent().getStringExtra("TITLE");
        tvTitle.setText(title);
        String description = getIntent().getStringExtra("DESCRIPTION");
        tvDescription.setText(description);
        String btn_ok = getIntent().getStringExtra("BTN_OK");
        tvOk.setText(btn_ok);

        TYPE = "";
        TYPE = getIntent().getStringExtra("TYPE");
        // finish() sends the result set before it: closed by the back key or a touch outside, the
        // caller still gets 1456 with STATUS CANCEL and TYPE "AC", as onStop writes.
        setResult(1456, new Intent(getIntent()).putExtra("STATUS", "CANCEL").putExtra("TYPE", "AC"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                // The launching intent itself is filled and returned, so the caller gets back its
                // own extras (TITLE, DESCRIPTION, BTN_OK) along with STATUS and TYPE.
                Intent intent = getIntent();
                intent.putExtra("STATUS", "CANCEL");
                intent.putExtra("TYPE", TYPE);
                setResult(1456, intent);
                finish();
                break;
            case R.id.tvOk:
                Intent intent1 = getIntent();
                intent1.putExtra("STATUS", "OK");
                intent1.putExtra("TYPE", TYPE);
                setResult(1456, intent1);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop runs on every stop, not only on finishing. A popup that is merely hidden resets
        // its pending result to CANCEL and AC, and a later button press replaces that.
        Intent intent1 = getIntent();
        intent1.putExtra("STATUS", "CANCEL");
        intent1.putExtra("TYPE", "AC");
        setResult(1456, intent1);
    }

}
