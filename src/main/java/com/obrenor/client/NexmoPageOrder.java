/*
 * Sort order for paged requests; each constant carries a lowercase string form that fromString
 * maps back to the constant.
 */
package com.obrenor.client;

public enum NexmoPageOrder {

  NexmoMPageOrderAsc("asc"),
  NexmoPageOrderDesc("desc");

  private final String value;

  NexmoPageOrder(String value){
    this.value =value;
  }

  /**
   * Matching is exact and case-sensitive; any unknown or null value, such as "ASC", falls back to
   * ascending.
   */
  public static NexmoPageOrder fromString(String value) {
    for(NexmoPageOrder nexmoOrder : values()) {
      if(nexmoOrder.getValue().equals(value)) {
        return nexmoOrder;
      }
    }

    return NexmoMPageOrderAsc;
  }

  public String getValue() {
    return value;
  }
}
