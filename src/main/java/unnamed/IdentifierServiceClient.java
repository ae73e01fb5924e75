/*
 * Supplies three identifiers from a service reached through the IBinder. createServiceIntent
 * builds the component and action from ResourceStrings, isServiceInstalled checks that the
 * provider package exists, and buildServiceInfo queries each id through queryFromService. Every
 * query also sends this app's package name and the SHA-1 of its signing certificate.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import java.security.MessageDigest;

public class IdentifierServiceClient extends BaseIdSupplier
{

  /**
   * Lowercase hex SHA-1 of the first signing certificate, computed once and reused. If the lookup
   * throws, the error is swallowed, the hash stays empty, and the next call tries again.
   */
  private String signatureHash;

  public IdentifierServiceClient(Context context)
  {
    super(context);
  }

  /**
   * packageName and context are inherited fields. packageName is filled in lazily from the context
   * the first time it is empty.
   */
  private final String computeSignedParam(IBinder supplier, String param)
  {
    if(TextUtils.isEmpty(packageName))
    {
      packageName = context.getPackageName();
    }
    if(TextUtils.isEmpty(signatureHash))
    {
      try {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        Signature[] signs = packageInfo.signatures;
        if (null != signs && signs.length > 0) {
          byte[] cert = signs[0].toByteArray();
          MessageDigest md = MessageDigest.getInstance("SHA1");
          if (null != md) {
            byte[] publicKey = md.digest(cert);
            StringBuilder hexString = new StringBuilder();
            // Example: byte 0x0A becomes 0x10A, which is "10a", and substring(1, 3) gives "0a".
            // The 0x100 bit keeps the leading zero.
            for (byte aPublicKey : publicKey) {
              // two lowercase hex digits per byte
              hexString.append(Integer.toHexString(aPublicKey & 0xFF | 0x100).substring(1, 3));
            }
            signatureHash = hexString.toString();
          }
        }
      } catch (Throwable e) {
      }
    }
    return queryFromService(param, supplier, ResourceStrings.get(93), 1, packageName, signatureHash, param);
  }

  @Override
  public Intent createServiceIntent()
  {
    final Intent serviceIntent = new Intent();
    serviceIntent.setComponent(new ComponentName(ResourceStrings.get(87), ResourceStrings.get(88)));
    serviceIntent.setAction(ResourceStrings.get(89));
    return serviceIntent;
  }

  @Override
  public ServiceResult buildServiceInfo(final IBinder supplier)
  {
    ServiceResult serviceInfo = new ServiceResult();
    // The three queries run one after another. The first one fills the cached package name and
    // hash, and the next two reuse them.
    serviceInfo.primaryId = computeSignedParam(supplier, ResourceStrings.get(90));
    serviceInfo.secondaryId = computeSignedParam(supplier, ResourceStrings.get(91));
    serviceInfo.extraId = computeSignedParam(supplier, ResourceStrings.get(92));
    return serviceInfo;
  }

  @Override
  public synchronized boolean isServiceInstalled()
  {
    try {
      final PackageManager pm = context.getPackageManager();
      final PackageInfo info = pm.getPackageInfo(ResourceStrings.get(87), 0);
      if(Build.VERSION.SDK_INT >= 28)
      {
        // From API 28 on, getLongVersionCode is read instead of the deprecated versionCode. Any
        // installed version of 1 or higher counts, and a missing package throws, which is caught
        // as false.
        return info != null && info.getLongVersionCode() >= 1;
      }else
      {
        return info != null && info.versionCode >= 1;
      }

    } catch (Throwable e) {
      return false;
    }
  }
}
