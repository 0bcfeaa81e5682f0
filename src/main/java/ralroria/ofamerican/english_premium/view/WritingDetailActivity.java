/*
 * Renders a single writing passed in the intent, turning its stored HTML content into styled text.
 * The close icon finishes the activity.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.entity.Writing;
import ralroria.ofamerican.english_premium.utils.MyActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the one Writing sent as the "WRITING" extra: title in the top bar, content below.
 */
public class WritingDetailActivity extends MyActivity implements View.OnClickListener {
    ImageView ivClose;
    TextView tvTitle, tvContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_detail);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        ivClose.setOnClickListener(this);
        // The WRITING extra is required: if it is missing, writing is null and the title line
        // throws.
        Writing writing = (Writing) getIntent().getSerializableExtra("WRITING");
        tvTitle.setText(writing.getTitle());
        // Html.fromHtml parses tags into text spans, so markup such as paragraphs shows as
        // formatting rather than as literal angle brackets.
        tvContent.setText(Html.fromHtml(writing.getContent()));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivClose) {
            finish();
        }
    }
}
