/*
 * Abstract base for a track list that keeps its tracks in a list created with a reference back to
 * this object, plus a name, title, subtitle, cover URL, position and modified flag. The lookup
 * methods scan forward from a start index and return the first hit or -1; they match by musicId,
 * by isSameAs, by isSameFilePath, or by the list's own contains and indexOf. Subclasses supply
 * setTitle, removeAt and addMusic. copy, which clone also uses, clones the fields and then
 * rebuilds the track list from deep copies of each track. sortByCollation reorders the stored
 * tracks in place.
 */
package cn.zenrevik.base.bean;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 音乐列表业务逻辑基类
 *
 */
public abstract class MusicList implements Serializable, Cloneable, Iterable {
    /**
     * Fixed at construction; getTitle checks it to choose a built-in title for the default PC
     * list.
     */
    protected final ListType type;
    protected String name;
    protected String title;
    protected String imageUrl;
    protected String subtitle;
    protected int position;
    private boolean modified;
    /**
     * Created in the constructor, and replaced only in copy, which gives the clone its own list.
     */
    protected MyArrayList tracks;

    public MusicList(ListType type) {
        this.type = type;
        this.tracks = new MyArrayList(this);
    }

    public MusicList(ListType type, String name) {
        this(type);

        // The name also becomes the first display title, so getTitle and getName agree until
        // setTitle changes the title.
        this.name = name;
        this.title = name;
    }

    /**
     * 从表头开始查找指定ID的歌，并返回其位置
     * 
     * @param musicId
     * @return 指定ID的位置，-1表示不包含该ID歌曲
     */
    public int indexOfId(long musicId) {
        return indexOfId(musicId, 0);
    }

    /**
     * 从表的第pos首歌开始，查找指定ID的歌，并返回其位置
     * 
     * @param musicId
     * @param startPos
     * @return 指定ID的位置，-1表示不包含该ID歌曲
     */
    public int indexOfId(long musicId, int startPos) {
        int pos = -1;
        // Plain linear scan that stops at the first match; e.g. with ids [5, 7, 5], looking for 5
        // from startPos 1 returns 2, and looking for 9 returns -1.
        for (int i = startPos; i < tracks.size(); ++i) {
            if (((Music) tracks.get(i)).musicId == musicId) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * 从startPos起，在表中查找与music相同的歌，返回索引位置
     * 
     * @param startPos
     * @param music
     * @return music在list中的起始位置
     */
    public int indexOfMatch(Music music, int startPos) {
        int result = -1;
        // A null music, or a startPos below 0 or above size, yields -1 without scanning; a
        // startPos equal to size is accepted but the loop runs zero times.
        if (music != null && startPos >= 0 && startPos <= tracks.size()) {
            for (int i = startPos; i < tracks.size(); ++i) {
                // A NullPointerException or IndexOutOfBoundsException raised while checking one
                // element is swallowed, so that element counts as no match and the scan goes on.
                try {
                    Music src = (Music) tracks.get(i);
                    if (src.isSameAs(music)) {
                        result = i;
                        break;
                    }
                } catch (NullPointerException en) {
                } catch (IndexOutOfBoundsException ei) {
                }
            }
        }
        return result;
    }

    /**
     * 获得歌单的类型
     * 
     * @return 歌单的类型
     */
    public ListType getType() {
        return this.type;
    }

    /**
     * 获得歌单的显示名称
     * @return 歌单的名称
     */
    public String getTitle() {
        // For the default PC list type, a fixed built-in title is returned and the title field is
        // ignored.
        if (getType() == ListType.LIST_PC_DEFAULT) {
            return "\u9ed8\u8ba4\u5217\u8868";
        }
        // A null title is reported as an empty string, so callers never get null here.
        return (title == null) ? "" : title;
    }

    /**
     * 更改歌单的名称
     * @param title:新的歌单的名字
     */
    public abstract void setTitle(String title);

    /**
     * 检测当前表是否包含指定的music
     * @param music:歌曲对象
     * @return 表示当前歌单是否含有music
     */
    public boolean containsMusic(Music music) {
        return tracks.contains(music);
    }

    /**
     * 获得music的位置
     * @param music
     * @return music在表中的位置
     */
    public int indexOfMusic(Music music) {
        return tracks.indexOf(music);
    }

    /**
     * 删除歌单中第pos首歌曲
     * @param pos：表示当前要删除歌曲的位置，注意索引从0开始
     */
    public abstract void removeAt(int pos);

    /**
     * 增加music歌曲到表中
     * @param music:表示要增加的歌曲对象
     */
    public abstract void addMusic(Music music);

    /**
     * 返回表描述。
     * @return 歌单的描述
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * 使用新的字符串更新当前表的描述
     * @param subtitle:新的表头描述
     */
    public void setSubtitle(String subtitle) {
        // The assignment is skipped when the current subtitle equals the new one, with a null
        // argument compared as "". So if the current value is "" and null is passed, it stays "";
        // if it is "a" and null is passed, it becomes null.
        if( this.subtitle != null && this.subtitle.equals(subtitle == null ? "" : subtitle) ) 
            return;
        this.subtitle = subtitle;
    }

    /**
     * 该方法获得表封面的图片URL
     * @return url路径
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 获得表的当前位置
     * @return 当前位置
     */
    public int getPosition() {
        return position;
    }

    /**
     * 设置表的当前位置（电台列表存放电台ID）
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 返回表名。
     * @return 表名
     */
    public String getName() {
        // Like getTitle, this maps null to an empty string.
        return (name == null) ? "" : name;
    }

    public boolean isEmpty() {
        return tracks.isEmpty();
    }

    public int size() { 
        return tracks.size(); 
    }

    public String toString() { 
        // Returns the raw title, which can be null; getTitle does not.
        return title;
    }

    /**
     * 获得表中第i首歌曲对象
     * @param i:表示为第i首歌曲
     */
    public Music get(int i) {
        return (Music) tracks.get(i);
    }

    /**
     * 从表头起在表中查找与music相同的歌曲索引位置
     * @param music:要查找的歌曲对象
     * @return 满足条件的musce首次出现的位置。
     */
    public int indexOfMatchFromStart(Music music) {
        return indexOfMatch(music, 0);
    }

    /**
     * 从startPos起，在表中查找与music相同的歌，返回索引位置
     * @param startPos
     * @param mus:查找的歌曲对象
     * @return
     */
    public int indexOfContains(Music mus, int startPos) {
        int result = -1;
        // Uses the same bounds guard as indexOfMatch, but compares by file path and does not catch
        // exceptions from an element.
        if ((mus != null) && (startPos >= 0) && ((startPos <= tracks.size()))) {
            for (int i = startPos; i < tracks.size(); ++i) {
                Music m = (Music) tracks.get(i);
                if (m.isSameFilePath(mus)) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 重载了indexOfContains方法,该方法为indexOfContains方法的简化形式。
     * @param mus:需要检测并查找的对象
     * @return 同indexOfContains方法的结果
     */
    public int indexOfContainsFromStart(Music mus) {
        return indexOfContains(mus, 0);
    }

    /**
     * 返回从startIndex至endIndex-1位置之间的歌曲列表。
     * @param startIndex ：表示开始位置
     * @param endIndex：表示结束位置。
     * @return 位于starIndex至endIndex-1位置之间的sublist对象。
     */
    public List getSubList(int startIndex, int endIndex) {
        // The view is copied into a new ArrayList, so later edits to the result and to the stored
        // tracks don't show in each other.
        List l = tracks.subList(startIndex, endIndex);
        List tmp = new ArrayList(l);
        return tmp;
    }

    /**
     * 获得表的备份
     */
    public MusicList copy() {
        try {
            // super.clone copies every field, including name, title and position; the track list
            // is then replaced so that the copy and the original don't share it or its Music
            // objects.
            MusicList copy = (MusicList) super.clone();
            copy.tracks = new MyArrayList(this);
            for (Music m : (Iterable<Music>) tracks)
                copy.tracks.add(m.deepCopy());
            return copy;
        } catch (CloneNotSupportedException e) {
            // If cloning fails, the stack trace is printed and the method falls through to return
            // null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Delegates to copy, so clone gives the same deep track copy and can also return null.
     */
    public Object clone() {
        return copy();
    }

    /**
     * 返回当前音乐组成的表备份
     */
    public List toList() {
        // Returns a snapshot that can be changed without affecting the stored tracks, or null when
        // there is no track list.
        if (tracks != null) {
            return new ArrayList(tracks);
        } else {
            return null;
        }
    }

    /**
     * 返回表中全部歌曲的副本
     * 
     * @return
     */
    public List getAllMusic() {
        // Copies the full index range, so the result holds the same Music objects as the list but
        // in a separate container.
        return new ArrayList(tracks.subList(0, tracks.size()));
    }

    public Iterator iterator() {
        return tracks.iterator();
    }

    /**
     * 对表中的元素进行拼音排序
     */
    public void sortByCollation() {
        // Sorts the stored list in place by each track's name, using a collator for the China
        // locale; any index kept from before the sort may then point to a different track.
        final Collator c = Collator.getInstance(Locale.CHINA);
        Comparator cc = new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return c.compare(((Music) lhs).name, ((Music) rhs).name);
            }
        };
        Collections.sort(tracks, cc);
    }

    /**
     * 表是否已被修改
     * @return 表是否已被修改
     */
    public boolean isModified() {
        // No method in this class changes the flag on its own; it holds whatever the last
        // setModified call stored.
        return modified;
    }

    public void setModified(boolean mod) {
        modified = mod;
    }
}
