package unnamed;

import java.util.List;

/** The ad server's answer to a server-bidding request: the bid token and, per ad, its price (cents) and notice urls. */
public class BidResponse {
    public String code;
    public String token;
    public List<BidItem> bidItems;

    public static class BidItem {
        public List<BidDetail> details;

        public static class BidDetail {
            public String price;
            public String winUrl;
            public String lossUrl;
        }
    }
}
