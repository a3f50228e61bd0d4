/*
 * Computes an app tag once and caches it in a static field for later calls. With no channel, the
 * tag is built from a fixed prefix, the product id and a fixed suffix. Otherwise it is the channel
 * followed by the Android id.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.app.StringCodec;
import com.obraren.tool.router.ServiceRouter;

/**
 * 获取AppTag工具类
 *
 */

public class AppTagProvider {

  private static String cachedAppTag;

  /**
   * 获取appTag
   *
   * @param context 上下文
   * @return appTag
   */
  public static String getAppTag(Context context) {
    // An empty cached tag counts as absent, so it is computed again.
    if (!TextUtils.isEmpty(cachedAppTag)) {
      return cachedAppTag;
    }

    String channel = ServiceRouter.getInstance().getAdService().getChannel();
    String newTag;
    if (TextUtils.isEmpty(channel)) {
      newTag = StringCodec.decodeText("HAMBAgNm") + ServiceRouter.getInstance().getUserService().getPrdId() + StringCodec.decodeText("cg==");
    } else {
      newTag = channel + AndroidIdUtils.getAndroidId(context);
    }
    cachedAppTag = newTag;
    return cachedAppTag;
  }

}
