/*
 * Response body whose "data" member Gson maps onto a CmGameSdkInfo, exposed through getInfo.
 */
package unnamed;

import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.google.gson.annotations.SerializedName;

public class GameSdkInfoResponse extends BaseResponse {
    @SerializedName("data")
    private CmGameSdkInfo info;

    public CmGameSdkInfo getInfo() {
        return info;
    }
}
