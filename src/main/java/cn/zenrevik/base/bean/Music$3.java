/*
 * Sorts songs by createTime, newest first, with undated songs last.
 */
package cn.zenrevik.base.bean;

import cn.zenrevik.base.util.KwDate;

import java.util.Comparator;

final class Music$3 implements Comparator {
   // 由新到旧
   @Override
   public int compare(Object arg0, Object arg1) {
      KwDate k1 = ((Music)arg0).createTime;
      KwDate k2 = ((Music)arg1).createTime;
      // 没有日期的排在最后
      if(k1 == null || k2 == null) {
         // Example: k1 null and k2 set gives 1 - 0 = 1, so k1 sorts after; both null tie.
         return (k1 == null ? 1 : 0) - (k2 == null ? 1 : 0);
      }
      if(k1 != null && !k1.equals(k2)) {
         return k1.after(k2)?-1:1;
      } else {
         return 0;
      }
   }
}
