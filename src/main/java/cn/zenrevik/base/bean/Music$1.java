/*
 * Compares songs by name using the shared China-locale Collator in Music.
 */
package cn.zenrevik.base.bean;

import java.util.Comparator;

final class Music$1 implements Comparator {
   @Override
   public int compare(Object arg0, Object arg1) {
      return Music.collator.compare(((Music)arg0).name, ((Music)arg1).name);
   }
}
