/*
 * Gson-mapped base class for server responses, whose success is judged from the nested resp_common
 * object.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("resp_common")
    private CommonResp respCommon;

    /**
     * A missing resp_common counts as failure, and only a ret of 0 counts as success.
     */
    public boolean isSuccess() {
        return respCommon != null && respCommon.ret == 0;
    }

    public CommonResp getRespCommon() {
        return respCommon;
    }

    public static class CommonResp {
        @SerializedName("ret")
        private int ret;

        public int getRet() {
            return ret;
        }
    }
}
