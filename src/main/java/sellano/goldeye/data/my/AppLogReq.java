/*
 * Collects ten device and app strings for one log request. They are filled either all at once
 * through the ten-argument constructor, or one by one through the setters after the empty
 * constructor. Each getter returns exactly what was last stored, with no formatting or checks.
 */
package sellano.goldeye.data.my;

import java.io.Serializable;

public class AppLogReq implements Serializable {

    private String secu_code;
    private String ver;
    private String phone;
    private String ip;
    private String sys_ver;
    private String app_ver;
    private String sys_code;
    private String device_name;
    private String device_ver;
    private String device_op;

    /**
     * All ten parameters are Strings, so swapped arguments still compile; calls must follow the
     * order secu_code, ver, phone, ip, sys_ver, app_ver, sys_code, device_name, device_ver,
     * device_op.
     */
    public AppLogReq(String secu_code, String ver, String phone, String ip, String sys_ver, String app_ver, String sys_code, String device_name, String device_ver, String device_op) {
        this.secu_code = secu_code;
        this.ver = ver;
        this.phone = phone;
        this.ip = ip;
        this.sys_ver = sys_ver;
        this.app_ver = app_ver;
        this.sys_code = sys_code;
        this.device_name = device_name;
        this.device_ver = device_ver;
        this.device_op = device_op;
    }

    /**
     * Leaves every field null until its setter is called, for building the request step by step.
     */
    public AppLogReq() {

    }

    public String getApp_ver() {
        return app_ver;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_op() {
        return device_op;
    }

    public String getDevice_ver() {
        return device_ver;
    }

    public String getIp() {
        return ip;
    }

    public String getPhone() {
        return phone;
    }

    public String getSecu_code() {
        return secu_code;
    }

    public String getSys_code() {
        return sys_code;
    }

    public String getSys_ver() {
        return sys_ver;
    }

    public String getVer() {
        return ver;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_op(String device_op) {
        this.device_op = device_op;
    }

    public void setDevice_ver(String device_ver) {
        this.device_ver = device_ver;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSecu_code(String secu_code) {
        this.secu_code = secu_code;
    }

    public void setSys_code(String sys_code) {
        this.sys_code = sys_code;
    }

    public void setSys_ver(String sys_ver) {
        this.sys_ver = sys_ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
