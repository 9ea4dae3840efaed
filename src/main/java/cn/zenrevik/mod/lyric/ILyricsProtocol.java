package cn.zenrevik.mod.lyric;

/**
 * 歌词服务器应答的解析
 */
public interface ILyricsProtocol {
}
