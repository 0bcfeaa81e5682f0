/*
 * Displays one word's title and loads its picture asynchronously with a Volley image request on
 * the app-wide queue. The request is built and queued at the end of onCreate, and the bitmap is
 * applied later by the response listener. The close icon is the only registered click source and
 * ends the screen.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.entity.Word;
import ralroria.ofamerican.english_premium.utils.App;
import ralroria.ofamerican.english_premium.utils.MyActivity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

/**
 * Shows the Word sent as the "WORD" extra (a Word itself, not a bundle) with the picture at the
 * "IMG" URL, fetched through the app's Volley queue. A failed fetch leaves the picture empty.
 */
public class WordDetailPictureActivity extends MyActivity implements View.OnClickListener {
    ImageView ivClose, ivPicture;
    TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail_picture);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivPicture = (ImageView) findViewById(R.id.ivPicture);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivClose.setOnClickListener(this);
        // The WORD extra must be present: if it is missing, word is null and the next line throws
        // a NullPointerException.
        Word word = (Word) getIntent().getSerializableExtra("WORD");
        tvTitle.setText(word.getWord());
        // Max width and height of 0 make Volley decode at the full size of the image, so
        // CENTER_INSIDE never causes downscaling here. ARGB_8888 keeps four bytes per pixel.
        ImageRequest imageRequest = new ImageRequest(getIntent().getStringExtra("IMG"), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // Volley delivers responses on the main thread, so the view can be touched
                // directly.
                ivPicture.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Nothing is fetched until the request is queued, and the result always arrives after
        // onCreate has returned.
        App.getInstance().addToRequestQueue(imageRequest);
    }

    @Override
    public void onClick(View view) {
        // Only ivClose has this listener, but the id check keeps other views from closing the
        // screen.
        if (view.getId() == R.id.ivClose) {
            finish();
        }
    }
}
