/*
 * Reports connectivity from the active network: false when there is none or it is not connected,
 * and true otherwise. getActiveNetworkInfo needs the network-state permission.
 */
package ralroria.ofamerican.english_premium.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether a network connection is up.
 */
public class NetworkUtils {

    public static boolean hasNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
