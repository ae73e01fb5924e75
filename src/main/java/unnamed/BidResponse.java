package unnamed;

import java.util.List;

/** The bidding server's answer: the bid token and, per ad source, the bids with price (cents) and win/loss URLs. */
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
