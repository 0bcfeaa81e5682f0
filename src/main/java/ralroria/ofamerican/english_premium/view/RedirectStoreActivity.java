/*
 * A single-button screen that sends the user to the store. Tapping rlRedirect builds a store
 * details URL from the package name saved in Session and opens it with an ACTION_VIEW intent. A
 * saved name of com.example.app, for example, becomes the query value id=com.example.app.
 * startActivity throws ActivityNotFoundException if no installed app can handle the URL.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.utils.MyActivity;
import ralroria.ofamerican.english_premium.utils.Session;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

public class RedirectStoreActivity extends MyActivity implements View.OnClickListener {
    RelativeLayout rlRedirect;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redirect_store);
        rlRedirect   = (RelativeLayout) findViewById(R.id.rlRedirect);
        rlRedirect.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (R.id.rlRedirect == id) {
            String packageName = Session.getFirstLoadPackage(this);
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
