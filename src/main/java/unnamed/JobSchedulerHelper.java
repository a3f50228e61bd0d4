/*
 * Registers RegisterJobService as a periodic, persisted job with the system JobScheduler. The
 * scheduler is looked up once and kept in a static field for later calls.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.android.volley.RegisterJobService;

public class JobSchedulerHelper {

    /**
     * jobId
     */
    public static final int JOB_ID = 0x321;

    /**
     * 间隔15分钟
     */
    public static final long INTERVAL_MS = 15 * 60 * 1000;

    public static JobScheduler jobScheduler;

    /**
     * 调度JobService，控制服务的启动
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void scheduleJob(Context context) {
        // When RegisterJobService.ᱎ is true, nothing is scheduled.
        if (RegisterJobService.ᱎ) {
            return;
        }
        try {
            JobScheduler scheduler = getJobScheduler(context);
            // The fixed JOB_ID means scheduling again replaces the earlier job with that id
            // instead of adding a second one; setPersisted keeps the job across reboots, which
            // needs the RECEIVE_BOOT_COMPLETED permission.
            JobInfo jobByCondition = new JobInfo.Builder(JOB_ID, new ComponentName(context, RegisterJobService.class))
                    .setPeriodic(INTERVAL_MS)
                    .setPersisted(true)
                    .build();
            // Any exception here is swallowed, so the caller gets no sign that scheduling did not
            // happen.
            scheduler.schedule(jobByCondition);
        } catch (Exception ignored) {
        }
    }

    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static JobScheduler getJobScheduler(Context context) {
        if (jobScheduler == null) {
            jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        }
        return jobScheduler;
    }
}
