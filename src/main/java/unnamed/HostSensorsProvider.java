/*
 * JSON request whose path comes from getHostXmsensors applied to a decoded host constant. The
 * constant is resolved once, when the class loads.
 */
package unnamed;

import android.content.Context;

public final class HostSensorsProvider extends JsonRequestBase {
	private static final String xmSensorsHost;

	static {
		String decodedText = com.obraren.app.StringCodec.decodeText("");
		xmSensorsHost = decodedText;
	}

	public HostSensorsProvider(final Context context) {
		super(context);
	}

	@Override
	protected String getRequestPath() {
		return getHostXmsensors(xmSensorsHost);
	}
}
