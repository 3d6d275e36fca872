/*
 * Response model whose payload is an int _id plus a TreeMap from keys to string lists, so
 * iteration follows sorted key order.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.RespData;

import java.util.List;
import java.util.TreeMap;

public class ZjhIndustryResp extends RespData<ZjhIndustryResp.DataBean> {
  public static class DataBean {
    /**
     * Keys are ordered by String.compareTo, so keys "b", "A" and "a" iterate as "A", "a", "b",
     * with uppercase first.
     */
    private TreeMap<String, List<String>> industry_info;
    private int _id;

    public TreeMap<String, List<String>> getIndustry_info() {
      return industry_info;
    }

    public int get_id() {
      return _id;
    }

    public void setIndustry_info(TreeMap<String, List<String>> industry_info) {
      this.industry_info = industry_info;
    }

    public void set_id(int _id) {
      this._id = _id;
    }
  }
}
