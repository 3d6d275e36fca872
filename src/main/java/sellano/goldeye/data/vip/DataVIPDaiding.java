/*
 * Serializable record for one item with order id, price, status and display text. It has twelve
 * string fields, each with a getter and a setter, and no other logic.
 */
package sellano.goldeye.data.vip;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a member changes that id, and instances serialized under the old shape then fail to
 * deserialize.
 */
public class DataVIPDaiding implements Serializable {
  /**
   * Fields are package-private, so any class in sellano.goldeye.data.vip can read and write them
   * directly without going through the setters.
   */
  String order_id;
  String price;
  String status;
  String status_flag;
  String title;
  String img;
  String id;
  String tag_id;
  String type_id;
  String desc;
  String outline;

  public String getCustom() {
    return custom;
  }

  /**
   * This field is declared below its getter; field order does not affect access in Java, so
   * getCustom works like the other getters.
   */
  String custom;

  public String getDesc() {
    return desc;
  }

  public String getId() {
    return id;
  }

  public String getImg() {
    return img;
  }

  public String getOrder_id() {
    return order_id;
  }

  public String getOutline() {
    return outline;
  }

  public String getPrice() {
    return price;
  }

  public String getStatus() {
    return status;
  }

  public String getStatus_flag() {
    return status_flag;
  }

  public String getTag_id() {
    return tag_id;
  }

  public String getTitle() {
    return title;
  }

  public String getType_id() {
    return type_id;
  }

  public void setCustom(String custom) {
    this.custom = custom;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setImg(String img) {
    this.img = img;
  }

  public void setOrder_id(String order_id) {
    this.order_id = order_id;
  }

  public void setOutline(String outline) {
    this.outline = outline;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setStatus_flag(String status_flag) {
    this.status_flag = status_flag;
  }

  public void setTag_id(String tag_id) {
    this.tag_id = tag_id;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setType_id(String type_id) {
    this.type_id = type_id;
  }
}
