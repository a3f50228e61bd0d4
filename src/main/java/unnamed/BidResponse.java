/*
 * Fastjson model of a bid response, mapping the seatbid, bidid and nbr keys to fields, with nested
 * seat and bid entries.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * @description Json model data for bidding
 */
public class BidResponse {

    @JSONField(name = "seatbid")
    public List<SeatBid> seatBids;
    @JSONField(name = "bidid")
    public String bidId;
    @JSONField(name = "nbr")
    public String noBidReason;

    public static class SeatBid {
        @JSONField(name = "bid")
        public List<Bid> bids;

        public static class Bid {
            @JSONField(name = "nurl")
            public String noticeUrl;
            /**
             * The price is kept as the raw string from the JSON.
             */
            @JSONField(name = "price")
            public String price;
            @JSONField(name = "lurl")
            public String lossUrl;
        }
    }
}
