/*
 * Holds hint, text and title strings plus an isBack flag, with equality defined by title alone.
 */
package com.zenbevia.vo;

public class HospitalVo {

   public String hint;
   public String text;
   public String title;
   public boolean isBack;


   public HospitalVo() {
   }

   public HospitalVo(String hint, String text, String title, boolean isBack) {
      this.hint = hint;
      this.text = text;
      this.title = title;
      this.isBack = isBack;
   }


   /**
    * Two objects with the same title, or with both titles null, are equal even when hint, text or
    * isBack differ.
    */
   @Override public boolean equals(Object obj) {
      if (!(obj instanceof HospitalVo)) return false;
      HospitalVo title = (HospitalVo) obj;
      return this.title == null ? title.title == null : this.title.equals(title.title);
   }
}
