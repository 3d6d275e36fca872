/*
 * Checks contact-form fields one at a time. Each check toasts the first problem it finds and
 * returns false, so the caller can stop submitting.
 */
package sellano.goldeye.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Form checks: each shows its message and returns false when the value is not acceptable.
 */
public class InputValidator {

    public static boolean checkUserName(Context context, String name) {
        // Trimming first means a name of only spaces is rejected. A null name is passed on as
        // null, which TextUtils.isEmpty treats as empty.
        if (TextUtils.isEmpty(name == null ? null : name.trim())) {
            ToastUtils.show(context, "请输入联系人姓名");
            return false;
        }
        return true;
    }

    public static boolean checkPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(context, "请输入联系电话");
            return false;
        }
        // Only reached once the phone is non-empty. The number format itself is judged by
        // CommonUtils.isMobileNumber.
        if (!CommonUtils.isMobileNumber(phone)) {
            ToastUtils.show(context, "请输入正确的手机号码");
            return false;
        }
        return true;
    }
}
