/*
 * Request object with six string fields for a purchase submission: a stock code, a company name, a
 * contact name and phone number, a purchase type and an amount. It can be built empty and filled
 * through setters, or built in one step with the six-argument constructor.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.ReqData;

/**
 * 描述: 企业信息  企业采购----采购类型
 */
public class EnterprisePurchaseReq extends ReqData {

    /**
     * purchase_stock_code : xxxx
     * purchase_company_name : xxxx 非必填
     * contact_name : xxxx
     * contact_phone_number : xxxx
     * purchase_type : xxxx
     * purchase_amount : xxxx
     */

    private String purchase_stock_code;
    private String purchase_company_name;
    private String contact_name;
    private String contact_phone_number;
    private String purchase_type;
    /**
     * The amount is kept as a string, so no numeric parsing, range or sign check happens here;
     * whatever text is set is exactly what the object holds.
     */
    private String purchase_amount;

    public EnterprisePurchaseReq() {
    }

    /**
     * Arguments are positional and all strings, so swapping two of them still compiles; the order
     * is stock code, company name, contact name, contact phone, purchase type, amount.
     */
    public EnterprisePurchaseReq(String purchase_stock_code, String purchase_company_name, String contact_name, String contact_phone_number, String purchase_type, String purchase_amount) {
        this.purchase_stock_code = purchase_stock_code;
        this.purchase_company_name = purchase_company_name;
        this.contact_name = contact_name;
        this.contact_phone_number = contact_phone_number;
        this.purchase_type = purchase_type;
        this.purchase_amount = purchase_amount;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getContact_phone_number() {
        return contact_phone_number;
    }

    public String getPurchase_amount() {
        return purchase_amount;
    }

    public String getPurchase_company_name() {
        return purchase_company_name;
    }

    public String getPurchase_stock_code() {
        return purchase_stock_code;
    }

    public String getPurchase_type() {
        return purchase_type;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public void setContact_phone_number(String contact_phone_number) {
        this.contact_phone_number = contact_phone_number;
    }

    public void setPurchase_amount(String purchase_amount) {
        this.purchase_amount = purchase_amount;
    }

    public void setPurchase_company_name(String purchase_company_name) {
        this.purchase_company_name = purchase_company_name;
    }

    public void setPurchase_stock_code(String purchase_stock_code) {
        this.purchase_stock_code = purchase_stock_code;
    }

    public void setPurchase_type(String purchase_type) {
        this.purchase_type = purchase_type;
    }
}
