/*
 * Reads a channel name from the installed APK by scanning the zip entries of the app's source file
 * for a name that starts with a prefix, then taking the text after the first delimiter. getChannel
 * and getChannelOrDefault each cache their own matching entry name in a static field on first use.
 * Later calls split the cached name instead of reopening the archive. getChannelOrDefault first
 * checks a feature flag and a locally stored value, and falls back to a channel name from the user
 * service when the APK gives nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.app.StringCodec;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.FeatureFlags;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 获取渠道号
 */
public class ApkChannelReader {

    private static final String channelPrefix = StringCodec.decodeText("");
    private static final String channelDelimiter = StringCodec.decodeText("");

    /**
     * Read once, when the class initialises, from the router's user service, so it holds whatever
     * that service reported at that moment.
     */
    private static String defaultChannel = ServiceRouter.getInstance().getUserService().getChannelName();

    /**
     * Entry name used by getChannelOrDefault: null means the APK has not been scanned yet, and an
     * empty string means it was scanned with no match.
     */
    private static String defaultEntry;

    /**
     * Entry name used by getChannel, with the same meaning: null means not scanned, empty means no
     * match was found.
     */
    private static String channelEntry;

    /**
     * 从APK中的渠道文件获取渠道号
     */
    public static String getChannel(Context context) {
        // After loadChannelEntry the field is never null, because its finally block stores an
        // empty string when nothing matched or the APK could not be read.
        if (null == channelEntry) loadChannelEntry(context);

        String channel = StringCodec.decodeText("");
        try {
            // The limit of 2 keeps everything after the first delimiter in pieces[1], so a channel
            // that itself contains the delimiter is not cut. With no delimiter, or an empty entry,
            // only one piece comes back and the initial value is returned. split treats the
            // delimiter as a regular expression.
            String[] pieces = channelEntry.split(StringCodec.decodeText(""), 2);
            if (pieces.length >= 2) {
                channel = pieces[1];
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return channel;
    }

    /**
     * 获取渠道号，取不到时使用默认渠道号
     */
    public static String getChannelOrDefault(Context context) {
        // When the flag is on, a non-empty locally stored value takes precedence over anything
        // found in the APK.
        if(FeatureFlags.isEnabled()){
            String channel = LocalRecordStore.getPrimaryValue();
            if (!TextUtils.isEmpty(channel)) return channel;
        }

        if (null == defaultEntry) loadDefaultEntry(context);

        // There is no try block here; defaultEntry is non-null once loadDefaultEntry has run.
        String[] pieces = defaultEntry.split(StringCodec.decodeText(""), 2);
        String channel = pieces.length >= 2 ? pieces[1] : "";

        // A missing delimiter and an empty text after it both fall back to defaultChannel.
        return TextUtils.isEmpty(channel) ? defaultChannel : channel;
    }

    /**
     * Walks every entry in the archive. When several names match, the last one in enumeration
     * order wins, because the loop keeps overwriting. An IOException leaves the field empty, so
     * later calls skip the scan rather than retry.
     */
    private static synchronized void loadDefaultEntry(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        String prefix = StringCodec.decodeText("");
        ZipFile apkZip = null;

        try {
            apkZip = new ZipFile(apk);
            Enumeration<?> entries = apkZip.entries();
            while (entries.hasMoreElements()) {
                String entryName = ((ZipEntry) entries.nextElement()).getName();
                if (entryName.startsWith(prefix)) {
                    defaultEntry = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apkZip != null) {
                try {
                    apkZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (defaultEntry == null) {
                defaultEntry = "";
            }
        }
    }

    /**
     * Performs the same scan as loadDefaultEntry but writes channelEntry, is not synchronized, and
     * returns the stored name. A direct call rescans, and a later match overwrites the cached
     * value.
     */
    public static String loadChannelEntry(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        String prefix = StringCodec.decodeText("");
        ZipFile apkZip = null;
        try {
            apkZip = new ZipFile(apk);
            Enumeration<?> entries = apkZip.entries();
            while (entries.hasMoreElements()) {
                String entryName = ((ZipEntry) entries.nextElement()).getName();
                if (entryName.startsWith(prefix)) {
                    channelEntry = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apkZip != null) {
                try {
                    apkZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (channelEntry == null) {
                channelEntry = "";
            }
        }

        return channelEntry;
    }
}
