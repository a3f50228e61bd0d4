/*
 * Wake-up switch whose setEnable forwards the flag, then reports a statistic tagged with this
 * switch's type.
 */
package unnamed;

import com.obraren.app.StringCodec;

public class NotificationSwitch extends WakeupListener {

    @Override
    protected String getType() {
        return StringCodec.decodeText("");
    }

    @Override
    public void setEnable(boolean enable) {
        com.mob.u464.ῢ(enable, null);
        reportStatistic(StringCodec.decodeText(""), getType());
    }
}
