/*
 * Checks permission state through a flyme_permission system service and falls back to
 * BasePermissionChecker. The constructor looks the service up once by reflection on
 * android.os.ServiceManager and keeps its IBinder. checkPermission maps most caller modes to an op
 * code and sends it through queryPermission as a binder transaction carrying the caller's uid and
 * package, then turns the reply into a status. A status of 0 counts as undecided, so the base
 * checker is asked and its answer is used unless that answer is -2.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Process;

import java.lang.reflect.Method;

public class FlymePermissionChecker extends BasePermissionChecker {

    /**
     * Null when the lookup failed or the API is below 19; queryPermission then returns 0 for every
     * code, leaving decisions to the base checker.
     */
    private IBinder service;
    private Context context;

    /**
     * Op codes sent as the first int of the transaction; checkPermission maps its mode numbers
     * onto some of them.
     */
    public static final int OP_CODE_0 = 0;
    public static final int OP_CODE_1 = 1;
    public static final int OP_CODE_4 = 4;
    public static final int OP_CODE_5 = 5;
    public static final int OP_CODE_6 = 6;
    public static final int OP_CODE_7 = 7;
    public static final int OP_CODE_8 = 8;
    public static final int OP_CODE_9 = 9;
    public static final int OP_CODE_10 = 10;
    public static final int OP_CODE_11 = 11;
    public static final int OP_CODE_13 = 13;
    public static final int OP_CODE_14 = 14;
    public static final int OP_CODE_15 = 15;
    public static final int OP_CODE_20 = 20;
    public static final int OP_CODE_25 = 25;
    public static final int OP_CODE_27 = 27;
    public static final int OP_CODE_56 = 56;
    public static final int OP_CODE_59 = 59;
    public static final int OP_CODE_60 = 60;
    public static final int OP_CODE_61 = 61;
    public static final int OP_CODE_62 = 62;
    public static final int OP_CODE_63 = 63;
    public static final int OP_CODE_64 = 64;
    public static final int OP_CODE_65 = 65;
    public static final int OP_CODE_66 = 66;
    public static final int OP_CODE_67 = 67;
    public static final int OP_CODE_68 = 68;
    public static final int OP_CODE_69 = 69;
    public static final int OP_CODE_73 = 73;
    public static final int OP_CODE_75 = 75;
    public static final int OP_CODE_76 = 76;
    public static final int OP_CODE_77 = 77;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public FlymePermissionChecker(Context context) {
        super(context);
        this.context = context;
        if (Build.VERSION.SDK_INT >= 19) {
            // A failure only logs, leaving service null instead of failing construction.
            try {
                Class<?> cls = Class.forName("android.os.ServiceManager");
                Method m = cls.getMethod("getService", String.class);
                this.service = (IBinder) m.invoke(null, "flyme_permission");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Returns -1 when the service answers 1, 1 when it answers 2, 0 otherwise and -2 on failure.
    private int queryPermission(int code) {
        if (service == null) return 0;
        Parcel data = Parcel.obtain();
        Parcel result = Parcel.obtain();
        try {
            // Request layout: interface token, op code, uid, package name, then the constant 1,
            // sent as transaction 1; readException rethrows a remote exception, which becomes -2
            // below.
            data.writeInterfaceToken("meizu.security.IFlymePermissionService");
            data.writeInt(code);
            data.writeInt(Process.myUid());
            data.writeString(context.getPackageName());
            data.writeInt(1);
            service.transact(1, data, result, 0);
            result.readException();
            int granted = result.readInt();
            return granted == 1 ? -1 : (granted == 2 ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        } finally {
            // Both parcels are recycled on every path, including the return inside the try.
            data.recycle();
            result.recycle();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public int checkPermission(int mode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        int status = 0;
        switch (mode) {
            case 1:
                status = queryPermission(OP_CODE_73);
                break;
            case 4:
                status = queryPermission(OP_CODE_65);
                break;
            case 32:
                // Modes 32 and 100 use inherited boolean checks instead of the service; true maps
                // to 0, which still falls through to super.checkPermission below.
                status = isPermission32Granted(context) ? 0 : -1;
                break;
            case 44:
                // Returns 0 at once, skipping the base-class fallback.
                return 0;
            case 100:
                status = isPermission100Granted(context) ? 0 : -1;
                break;
            case 34:
                status = queryPermission(OP_CODE_10);
                break;
            case 35:
                // Up to Android 6.0 this queries op 77; newer releases report -1 without a
                // transaction.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    status = queryPermission(OP_CODE_77);
                } else {
                    status = -1;
                }
                break;
            case 10:
                status = queryPermission(OP_CODE_13);
                break;
            case 11:
                status = queryPermission(OP_CODE_6);
                break;
            case 12:
                status = queryPermission(OP_CODE_7);
                break;
            case 13:
                status = queryPermission(OP_CODE_64);
                break;
            case 14:
                status = queryPermission(OP_CODE_14);
                break;
            case 15:
                status = queryPermission(OP_CODE_15);
                break;
            case 16:
                status = queryPermission(OP_CODE_20);
                break;
            default:
                switch (mode) {
                    case 18:
                        status = queryPermission(OP_CODE_66);
                        break;
                    case 19:
                        status = queryPermission(OP_CODE_60);
                        break;
                    case 20:
                        status = queryPermission(OP_CODE_67);
                        break;
                    case 21:
                        status = queryPermission(OP_CODE_4);
                        break;
                    case 22:
                        status = queryPermission(OP_CODE_5);
                        break;
                    case 23:
                        status = queryPermission(OP_CODE_63);
                        break;
                    case 24:
                        // Up to Android 6.0 this queries op 1; newer releases report -1.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                            status = queryPermission(OP_CODE_1);
                        } else {
                            status = -1;
                        }
                        break;
                    case 26:
                        status = queryPermission(OP_CODE_59);
                        break;
                    case 27:
                        status = queryPermission(OP_CODE_8);
                        break;
                    case 28:
                        status = queryPermission(OP_CODE_9);
                        break;
                    case 29:
                        status = queryPermission(OP_CODE_76);
                        break;
                    case 30:
                        status = queryPermission(OP_CODE_27);
                        break;
                    default:
                }
                break;
        }

        // Only 0 asks the base checker; if it answers -2, 0 is returned. A failed transaction's -2
        // is returned as is.
        if (status == 0) {
            int result = super.checkPermission(mode);
            if (result != -2) {
                return result;
            }
        }
        return status;
    }
}
