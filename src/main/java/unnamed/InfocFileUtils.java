/*
 * Stores payloads as files under filesDir/infoc_sdk/<appKey> and manages them by name.
 * writeInfocFile names each file userId_uuid_millis_index.ich with index 0. incrementFileIndex
 * raises that trailing index, and isOverLimit reads the millis and index back out of the name to
 * test age and count limits. getInfocDir rebuilds the same directory for listing, and
 * readFileBytes loads a file's content. The name layout is the only state these methods share, so
 * it must stay in step across all of them.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 写入到文件中
 */
public final class InfocFileUtils {


    /**
     * 写入文件到infoc中
     */
    public static boolean writeInfocFile(Context context, String appKey, String userId, byte[] value) {

        // A null context or payload returns false before anything touches the disk.
        if (context == null || value == null) {
            return false;
        }

        boolean success = false;

        File infromDir = new File(context.getFilesDir(), "infoc_sdk");
        if (!infromDir.exists()) {
            // mkdir results are not checked; a missing directory surfaces as an IOException when
            // the stream opens, which yields false.
            infromDir.mkdir();
        }

        File appKeyDir = new File(infromDir, appKey);
        if (!appKeyDir.exists()) {
            appKeyDir.mkdir();
        }

        String userIdStr = userId;
        String uuidStr = UUID.randomUUID().toString();
        String timeStr = String.valueOf(System.currentTimeMillis());
        int i = 0;
        // The uuid keeps names distinct when the same user writes twice in one millisecond; index
        // 0 is the counter incrementFileIndex raises.
        String finalFileName = userIdStr + "_" + uuidStr + "_" + timeStr + "_" + i + ".ich";

        try {
            File finalFile = new File(appKeyDir, finalFileName);
            FileOutputStream fos = new FileOutputStream(finalFile);
            // tryLock returns null when another process holds a lock on the file; then nothing is
            // written, the new file stays empty and the method returns false.
            FileLock fileLock = fos.getChannel().tryLock();

            if (fileLock != null) {
                fos.write(value);
                fileLock.release();
                success = true;
            }

            fos.close();
        } catch (IOException e) {
            ErrorLogger.logError(e);
        }

        return success;
    }



    /**
     * 获得缓存文件夹
     */
    public static File getInfocDir(Context context, String appkey) {
        // Must match the directory built in writeInfocFile, or files written there would not be
        // found here.
        return new File(context.getFilesDir() + File.separator + "infoc_sdk" + File.separator + appkey);
    }

    /**
     * 监测文件是否超出上报限制
     */
    public static boolean isOverLimit(File file, int days, int times) {

        // Defaults to true, so a name that does not match the pattern or fails to parse counts as
        // over the limit.
        boolean successful = true;

        long timestampLong = 0;
        String timestampStr = null;
        int timesInt = 0;
        try {
            String filename = file.getName();

            // Against userId_uuid_millis_index.ich, group 1 is the creation millis and group 2 the
            // index; for ..._5000_2.ich they are 5000 and 2.
            Pattern pattern = Pattern.compile(".*_(\\d+)_(\\d+).ich");
            // 获取 Matcher 对象
            Matcher matcher = pattern.matcher(filename);

            if (matcher.matches()) {
                timestampLong = Long.parseLong(matcher.group(1));
                timestampStr = matcher.group(1);

                String timesString = matcher.group(2);
                timesInt = Integer.parseInt(timesString);
                timesString = String.valueOf(timesInt + 1);

                if (timestampStr != null) {
                    matcher.reset(timesString);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }

        if (timestampLong > 0) {
            long currentTime = System.currentTimeMillis();
            long micro = currentTime - timestampLong;
            int seconds = 86400000;
            // Division of two longs gives whole elapsed days: 1.5 days of millis becomes 1, and
            // the added 0.5 is dropped again by the cast.
            long day = (long) (micro / seconds + 0.5);
            // Either bound is enough: with days 3 and times 5, a 2-day-old file with index 5 is
            // over the limit.
            successful = day >= days || timesInt >= times;
        }

        return successful;
    }


    /**
     * 增加序列号
     */
    public static void incrementFileIndex(File file) {

        try {
            String filename = file.getName();
            String newFileName = null;

            int times = 0;

            // The greedy prefix makes group 1 the last number before .ich; a name without one
            // leaves times at 0, so the new index becomes 1.
            Pattern pattern = Pattern.compile(".*_(\\d+).ich");
            // 获取 Matcher 对象
            Matcher matcher = pattern.matcher(filename);

            if (matcher.matches()) {
                String timesString = matcher.group(1);
                int timesInt = Integer.parseInt(timesString);
                times = timesInt;
            }

            // Only the trailing _index.ich matches, so ..._5000_2.ich becomes ..._5000_3.ich.
            newFileName = filename.replaceAll("_(\\d+).ich", "_" + ++times + ".ich");
            File newFile = new File(file.getParent() + File.separator + newFileName);
            // A failed rename is silent; only success is logged, and exceptions are logged rather
            // than thrown.
            boolean isSuccess = file.renameTo(newFile);

            if (isSuccess) {
                ErrorLogger.log("重命名：" + filename + "  --> " + newFileName);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }

    }

    /**
     * 读取文件的字节，每次最多读取1024字节
     */
    public static byte[] readFileBytes(File file) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(file);

        // available() sizes the buffer, capped at 1024 bytes; an empty file returns null instead
        // of an empty array.
        int avaInt = fileInputStream.available();

        int newBufferLenth;
        if (avaInt > 1024) {
            newBufferLenth = 1024;
        } else {
            newBufferLenth = avaInt;
        }
        if (newBufferLenth <= 0) {
            fileInputStream.close();
            return null;
        }

        byte[] buffer = new byte[newBufferLenth];

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        int count = 0;

        // Reading until end of stream means files larger than the buffer are still read whole, one
        // buffer at a time.
        while ((count = fileInputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, count);
        }

        fileInputStream.close();
        byte[] streamValue = bos.toByteArray();

        return streamValue;
    }
}
