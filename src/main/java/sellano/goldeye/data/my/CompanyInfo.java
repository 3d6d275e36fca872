/*
 * Holds four identifying strings for one company, each stored and returned unchanged. Unset fields
 * are null, and Java serialization writes all four.
 */
package sellano.goldeye.data.my;

import java.io.Serializable;

public class CompanyInfo implements Serializable {


    private String company_full_name;
    private String secu_code;
    private String market;
    private String secu_abbr;

    public String getCompany_full_name() {
        return company_full_name;
    }

    public String getMarket() {
        return market;
    }

    public String getSecu_abbr() {
        return secu_abbr;
    }

    public String getSecu_code() {
        return secu_code;
    }

    public void setCompany_full_name(String company_full_name) {
        this.company_full_name = company_full_name;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setSecu_abbr(String secu_abbr) {
        this.secu_abbr = secu_abbr;
    }

    public void setSecu_code(String secu_code) {
        this.secu_code = secu_code;
    }
}
