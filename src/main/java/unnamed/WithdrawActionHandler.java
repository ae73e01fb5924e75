/*
 * Parses jsonStr as a JSON object and checks one field's string against an expected value. On a
 * match it opens the withdraw screen through the ISupportService obtained from ServiceLocator and
 * returns true. Any other input, including malformed JSON, returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.services.ISupportService;

import org.json.JSONObject;

/**
 * 提现
 */
public class WithdrawActionHandler extends BaseUrlHandler {

    @Override
    public boolean handle(Context context, String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            String stringData = json.optString(StringDecoder.decode(""));
            // The isEmpty check rejects a missing or blank field before the comparison with the
            // expected value.
            if (!TextUtils.isEmpty(stringData) && stringData.equals(StringDecoder.decode(""))) {
                ISupportService supportService = ServiceLocator.get(ISupportService.class);
                supportService.launchWithdrawActivity(context);
                return true;
            }
        } catch (Exception e) {
            // Parse errors, and any exception from the service lookup or the launch, are printed
            // and lead to false.
            e.printStackTrace();
        }

        return false;
    }
}
