// Stand-in for EasyDeviceInfo's EasyNetworkMod (not served by the registry): asks the system's
// ConnectivityManager whether a network is connected.
package github.nisrulz.easydeviceinfo.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class EasyNetworkMod {
    private final Context context;

    public EasyNetworkMod(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
