// Stand-in for the maker's content SDK (com.obraren.content), which no registry serves: launchXiaoman opens
// the Xiaoman content page at an address. Here the page is handed to the system's viewer for that address.
package com.obraren.content;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class ContentSdk {

    private static final Api API = new Api();

    private ContentSdk() {
    }

    public static Api api() {
        return API;
    }

    public static final class Api {

        public Launcher launchXiaoman(String url) {
            return new Launcher(url);
        }
    }

    public static final class Launcher {

        private final String url;

        Launcher(String url) {
            this.url = url;
        }

        public void startActivity(Context context) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
