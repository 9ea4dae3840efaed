/*
 * Parses tab-separated text from a radio response into Music objects, one line at a time. A line
 * with exactly fourteen fields and a numeric first field becomes a track. A line with exactly
 * three fields stores its third field as the resume offset for the radio, under the config key
 * that RadioAccessorImpl reads. The three public static fields are copied into every track
 * produced, so setting them affects every later parse.
 */
package cn.zenrevik.mod.radio;

import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.mod.quku.SourceType;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.LinkedList;

public class RadioXmlParser {
    public static String radioDesc = "";

    public static long radioTime = 0;

    public static int radioType = -1;

    /**
     * Needs exactly 14 tab fields with an all-digit first field. Field 0 becomes the id, field 1
     * the artist and field 2 the name. An id too long for a long fails parseLong and gives null. A
     * field 13 that is not an integer leaves payFlag at its default.
     */
    protected static Music parseMusicRecord(String record) {
        if (TextUtils.isEmpty(record)) {
            LogMgr.logVerbose("RadioXmlParser", "[getMusicInfo] empty param");
            return null;
        }

        LogMgr.logDebug("RadioXmlParser", "[getMusicInfo] record = " + record);

        String[] tmpList = record.split("\t");

        if (tmpList.length != 14) {
            LogMgr.logVerbose("RadioXmlParser", "[getMusicInfo] lenth = " + tmpList.length);
            return null;
        }

        if (!tmpList[0].matches("^\\d+$")) {
            LogMgr.logVerbose("RadioXmlParser", "[getMusicInfo] reg match failed");
            return null;
        }

        Music music = new Music();
        try {
            music.musicId = Long.parseLong(tmpList[0]);
        } catch (Exception e) {
            LogMgr.logError("RadioXmlParser", "[getMusicInfo] rid invalid: " + tmpList[0]);
            return null;
        }

        music.artist = tmpList[1];
        music.name = tmpList[2];
        try {
            music.payFlag = Integer.valueOf(tmpList[13]);
        } catch (Exception e) {
        }

        return music;
    }

    /**
     * Returns null only for null or empty data; otherwise it returns a list that may be empty. A
     * non-numeric offset throws from parseLong, which the outer catch logs, ending the read and
     * returning the tracks gathered so far.
     */
    public static Collection parseRadioMusics(byte[] data, int fid) {
        if (data == null || data.length == 0) {
            LogMgr.logError("RadioXmlParser", "[parse] bad params");
            return null;
        }

        Collection musics = new LinkedList();

        ByteArrayInputStream bis = null;
        InputStreamReader isr = null;
        BufferedReader bufferedReader = null;

        try {
            bis = new ByteArrayInputStream(data);
            // Decodes with the platform default charset.
            isr = new InputStreamReader(bis);
            bufferedReader = new BufferedReader(isr);
            String line;
            while (null != (line = bufferedReader.readLine())) {
                if(!TextUtils.isEmpty(line)){
                    String[] allTags=line.split("\t");
                    // A three-field offset line cannot also pass the 14-field check below, so it
                    // never produces a track.
                    if(allTags.length == 3){
                        long offset=Long.parseLong(allTags[2]);
                        ConfMgr.setLongValue("quku", "radio"+fid, offset, false);
                        LogMgr.logWarn("RadioOffset", "set fid = "+fid+"offset = "+offset);
                    }
                }
                Music music = parseMusicRecord(line);
                if (music == null) {
                    continue;
                }

                // Every track is tagged with the RADIO label and the current values of the three
                // static fields.
                music.sourceType = SourceType.RADIO.getLabel();
                music.songlistName = radioDesc;
                music.songlistId = radioTime;
                music.songlistPosition = radioType;

                musics.add(music);
            }
        } catch (Exception e) {
            LogMgr.logThrowable("RadioXmlParser", e);
        } finally {
            // Each reader is closed on its own, and close errors are ignored so the collected
            // tracks are still returned.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                }
            }

            if (isr != null) {
                try {
                    isr.close();
                } catch (Exception e) {
                }
            }

            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                }
            }
        }

        return musics;
    }
}
