/*
 * Picks a numeric code for a PermissionRule, builds guide texts for it, and dispatches on the
 * code. showError runs these three steps in order. The code from getErrorCode also selects the
 * default texts in buildMessages when the rule supplies none of its own.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

public class ErrorDialogHelper {

    public void showError(Context context, PermissionRule permissionRule) {
        int errorCode = getErrorCode(permissionRule);
        List<Spanned> messages = buildMessages(context, errorCode, permissionRule);
        handleErrorCode(context, errorCode, messages, permissionRule);
    }

    /** 获取错误码 */
    public int getErrorCode(PermissionRule permissionRule) {
        // 1 is the fallback result. It covers types other than 1, 2 and 4, and type 1 when no
        // RomChecker or version test matches.
        int errorCode = 1;
        if (permissionRule == null) {
            return 1;
        }
        // A non-zero guide animation type is returned as is, ahead of any type or device test.
        if (permissionRule.getGuideAnimationType() != 0) {
            return permissionRule.getGuideAnimationType();
        }
        switch (permissionRule.getType()) {
            case 1:
                // For type 1 the tests run in order and the first match decides. When both
                // RomChecker tests here pass, the ternary gives 2006 because isHuawei is checked
                // first.
                if (RomChecker.isHuawei() || RomChecker.isHonor()) {
                    errorCode = RomChecker.isHuawei() ? 2006 : 2007;
                }else {
                    if (RomChecker.isXiaomi()) {
                        errorCode = 2010;
                    } else if (RomChecker.isMeizu() || RomChecker.isFlyme()) {
                        // isNewFlyme yields 2001, the same code as the branch below. Older builds
                        // in this branch get 2000.
                        if (RomChecker.isNewFlyme()) {
                            errorCode = 2001;
                        } else {
                            errorCode = 2000;
                        }
                    }else if (RomChecker.isOppo() || RomChecker.isOnePlus()) {
                        errorCode = 2001;
                    }else if (FlymeChecker.isFlymeVersionAtLeast(45)) {
                        errorCode = 2011;
                    }else if (OppoSafeCenterUtils.isSafeCenterAllowed()) {
                        errorCode = 2012;
                    }
                }
                break;
            case 2:
                // For type 2, SDK 19 and above gives 1, exactly 18 gives 1001, and anything lower
                // gives 1002.
                if (Build.VERSION.SDK_INT >= 19) {
                    errorCode = 1;
                } else if (Build.VERSION.SDK_INT == 18) {
                    errorCode = 1001;
                } else {
                    errorCode = 1002;
                }
                break;
            case 4:
                errorCode = 1004;
                break;
            default:
                break;
        }
        return errorCode;
    }

    /** 错误文案信息 */
    public List<Spanned> buildMessages(Context context, int errorCode, PermissionRule permissionRule) {
        // The rule's own list wins even when it is empty, in which case the result is an empty
        // list rather than the defaults.
        if (permissionRule != null && permissionRule.getGuideTextList() != null) {
            ArrayList<Spanned> messages = new ArrayList<>();
            for (String format : permissionRule.getGuideTextList()) {
                // Null entries are skipped, and each remaining string is parsed as HTML into a
                // Spanned.
                if (format == null) {
                    continue;
                }
                messages.add(Html.fromHtml(format));
            }
            return messages;
        }
        // Defaults come from GuideTextProvider, keyed by code and rule type. Type 1 is used when
        // the rule is null.
        return GuideTextProvider.getGuideTexts(context, errorCode, permissionRule == null ? 1 : permissionRule.getType());
    }

    public void handleErrorCode(Context context, int errorCode, List messages, PermissionRule permissionRule) {
        // Codes 1, 1001, 1002 and 1004 take no action. Every code from 2000 to 2012 runs the same
        // FlymeChecker and MiuiChecker calls. Codes not listed fall to default and do nothing.
        switch (errorCode) {
            case 1:
            case 1001:
            case 1002:
            case 1004:
                break;
            case 2000:
            case 2001:
            case 2002:
            case 2003:
            case 2004:
            case 2005:
            case 2006:
            case 2007:
            case 2008:
            case 2009:
            case 2010:
            case 2011:
            case 2012:
                FlymeChecker.isFlymeVersionAtLeast(45);
                MiuiChecker.isMIUITools();
                break;
            default:
                break;
        }
    }

}
