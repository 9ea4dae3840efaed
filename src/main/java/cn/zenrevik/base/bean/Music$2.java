/*
 * Reports every pair equal, so a stable sort keeps input order.
 */
package cn.zenrevik.base.bean;

import java.util.Comparator;

final class Music$2 implements Comparator {
   @Override
   public int compare(Object arg0, Object arg1) {
      // 保持原顺序
      return 0;
   }
}
