/*
 * Wraps the fixed QukuItem entries as BaseQukuItemList beans carrying id, title, image URL, name
 * and a selected flag.
 */
package cn.zenrevik.mod.quku;

import cn.zenrevik.base.bean.quku.BaseQukuItemList;

import java.util.ArrayList;
import java.util.List;

public class QukuUtils {

    private static final QukuItem[] items = new QukuItem[] { QukuItem.ARTIST,
            QukuItem.HOT, QukuItem.MOOD, QukuItem.LANGUAGE, QukuItem.SENCE,
            QukuItem.PEOPLE, QukuItem.STYLE };
    /**
     * Filled once at class load with one bean per entry of items, in array order, each marked
     * selected.
     */
    private static final List itemLists = new ArrayList<BaseQukuItemList>();

    static {
        for (int i = 0; i < items.length; i++) {
            BaseQukuItemList item = new BaseQukuItemList();
            item.setId("" + items[i].getId());
            item.setTitle(items[i].getTitle());
            item.setImageUrl2(items[i].getImageUrl());
            item.setSelected(true);
            item.setName(items[i].getName());
            itemLists.add(item);
        }
    }

    public static BaseQukuItemList get(QukuItem item) {
        BaseQukuItemList list = new BaseQukuItemList();
        // Builds a new bean on each call with the same field mapping as the static block; the id
        // is the item's id as a decimal string.
        list.setId("" + item.getId());
        list.setTitle(item.getTitle());
        list.setImageUrl2(item.getImageUrl());
        list.setSelected(true);
        list.setName(item.getName());
        return list;
    }
}
