/*
 * Both permission checks read the stored user type through UserManager and pass only for types 1
 * and 2, so the two always agree.
 */
package sellano.goldeye.utils;

/**
 * What the user's identity allows: identity types 1 and 2 (the company's own officers) may switch
 * company and sign up for community events.
 */
public class CompanyUtils {

    public static boolean canChangeCompany() {
        return isCompanyOfficer();
    }

    public static boolean hasActivityPermission() {
        return isCompanyOfficer();
    }

    private static boolean isCompanyOfficer() {
        int type = UserManager.getInstance().getUserType();
        return type == 1 || type == 2;
    }
}
