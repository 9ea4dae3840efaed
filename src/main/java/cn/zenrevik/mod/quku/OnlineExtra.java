package cn.zenrevik.mod.quku;

/**
 * Value holder for one online listing. id, name and type are fixed at creation because they have
 * no setters. page starts at 1, total and count start at 0, and the other strings stay null until
 * set.
 */
public class OnlineExtra {
    private long id;
    private int page = 1; // 页码
    private int total; // 总数
    private int count; // 数量
    private String imageUrl; // 图片地址
    private String name; // 名称
    private String title; // 标题
    private String artist; // 艺人
    private String desc; // 描述
    private OnlineType type; // 类型

    /**
     * Private, so instances only come from create().
     */
    private OnlineExtra(long id, String name, OnlineType type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public static OnlineExtra create(long id, String name, OnlineType type) {
        return new OnlineExtra(id, name, type);
    }

    /**
     * @return the page
     */
    public int getPage() {
        return page;
    }

    /**
     * @param page the page to set
     */
    public void setPage(int page) {
        this.page = page;
    }

    /**
     * @param desc the desc to set
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * @return the count
     */
    public int getCount() {
        return count;
    }

    /**
     * @param count the count to set
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * @param artist the artist to set
     */
    public void setArtist(String artist) {
        this.artist = artist;
    }

    /**
     * @return the total
     */
    public int getTotal() {
        return total;
    }

    /**
     * @param total the total to set
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * @return the type
     */
    public OnlineType getType() {
        return type;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the desc
     */
    public String getDesc() {
        return desc;
    }

    /**
     * @return the artist
     */
    public String getArtist() {
        return artist;
    }

    /**
     * @return the id
     */
    public long getId() {
        return id;
    }

    /**
     * @return the imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param imageUrl the imageUrl to set
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
