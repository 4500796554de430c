/*
 * Wraps one OrderStateResult in a result field, which reads back unchanged through getResult and
 * is null until set.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class OrderStateInfo implements Serializable{

     private OrderStateResult result;
     public void setResult(OrderStateResult result) {
         this.result = result;
     }
     public OrderStateResult getResult() {
         return result;
     }

}
