/*
 * A request loader whose preload and request both forward to the matching static ContentUriReader
 * method. Each passes the context along with the ad fields inherited from BaseRequestLoader.
 */
package unnamed;

import android.content.Context;

final class PreloadRequestLoader extends BaseRequestLoader {

    PreloadRequestLoader(RequestItem paramItem) {
        super(paramItem);
    }

    @Override
    public final void preload(Context context) {
        ContentUriReader.preload(context, adSceneId, adSource, adType, posId, sourceId, timeout);
    }

    @Override
    public final void request(Context context) {
        ContentUriReader.request(context, adSceneId, adSource, adType, posId, sourceId, timeout);
    }
}
