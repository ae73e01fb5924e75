/*
 * Requests the device's advertising identifiers through MdidSdkHelper and reports either the OAID
 * or an error code to an OaidCallback. requestOaid starts the SDK with this object as its listener
 * and reports some return codes at once. Otherwise the result arrives later in OnSupport, which
 * reads the OAID, VAID and AAID from the supplier and passes the OAID on. The callback may be
 * null, and each call into it is null-checked.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidIdentifierListener implements IIdentifierListener {

    private OaidCallback callback;

    public OaidIdentifierListener(OaidCallback callback) {
        this.callback = callback;
    }

    private int initSdk(Context context) {
        // Passes true and this listener to InitSdk; the int returned is the status code that
        // requestOaid checks.
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        String oaid = null;
        // Without a supplier no identifier can be read, so the error path is taken with 1008612,
        // one of the codes requestOaid also forwards.
        if (_supplier == null) {
            if (callback != null) {
                callback.onError(1008612);
            }
            return;
        }

        oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();
        StringBuilder builder = new StringBuilder();

        builder.append(StringDecoder.decode(""))
                .append(StringDecoder.decode(isSupport ? "" : "")).append("\n")
                .append(StringDecoder.decode("")).append(oaid).append("\n")
                .append(StringDecoder.decode("")).append(vaid).append("\n")
                .append(StringDecoder.decode("")).append(aaid).append("\n");

        if (callback != null) {
            // Only the OAID reaches the callback.
            callback.onOaidReceived(oaid);
        }
    }

    public void requestOaid(Context context) {
        int error = initSdk(context);
        // Exactly the four listed codes go to onError; for any other code nothing happens here,
        // and the outcome is left to OnSupport.
        switch (error) {
            case 1008611:
            case 1008612:
            case 1008613:
            case 1008615:
                if (callback != null) {
                    callback.onError(error);
                }
                break;
        }
    }


    public interface OaidCallback {

        void onOaidReceived(@NonNull String oaid);

        void onError(int error);
    }


}
