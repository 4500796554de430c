/*
 * Holds one setup entry with explanatory text, a give-type string, a double price and an int id.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class RechargeGoidSetup implements Serializable{

     /**
      * The fields start with capitals, but the accessor names give the JavaBeans properties
      * explain, giveType and id. getIPrice yields IPrice, because its first two letters are
      * capitals.
      */
     private String Explain;
     public void setExplain(String Explain) {
         this.Explain = Explain;
     }
     public String getExplain() {
         return Explain;
     }

     private String GiveType;
    public void setGiveType(String GiveType) {
         this.GiveType = GiveType;
     }
     public String getGiveType() {
         return GiveType;
     }

     private double IPrice;
     public void setIPrice(double IPrice) {
         this.IPrice = IPrice;
     }
     public double getIPrice() {
         return IPrice;
     }

     private int Id;
     public void setId(int Id) {
         this.Id = Id;
     }
     public int getId() {
         return Id;
     }

}
