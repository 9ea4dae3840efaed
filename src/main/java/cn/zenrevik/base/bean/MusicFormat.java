/*
 * Names the supported audio formats and maps two spellings back to a constant: the lowercase
 * stored label, matched exactly, and the server's format name, matched against the constant name
 * ignoring case.
 */
package cn.zenrevik.base.bean;

/**
 * 音乐文件格式。label 用于本地存储，服务器给出的格式名不区分大小写。
 */
public enum MusicFormat {
    MP3("mp3"),
    AAC("aac"),
    FLAC("flac"),
    APE("ape");

    private final String label;

    MusicFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Case-sensitive, so "MP3" gives null here, and a null or unknown label gives null too.
     */
    public static MusicFormat fromLabel(String label) {
        for (MusicFormat f : values()) {
            if (f.label.equals(label)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Compares with name(), so "Flac" and "FLAC" both give FLAC, while a null or unknown value
     * gives null.
     */
    public static MusicFormat fromValue(String value) {
        for (MusicFormat f : values()) {
            if (f.name().equalsIgnoreCase(value)) {
                return f;
            }
        }
        return null;
    }
}
