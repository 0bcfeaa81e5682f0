package ralroria.ofamerican.english_premium.utils;

import android.support.v7.app.AppCompatActivity;

/**
 * Base class of the app's screens.
 */
public abstract class MyActivity extends AppCompatActivity {
}
