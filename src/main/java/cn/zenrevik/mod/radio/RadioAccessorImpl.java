/*
 * Builds request URLs for the radio endpoint, performs the HTTP GET and turns the response bytes
 * into a BytesResult. requestRadioMusics is the public entry: it builds a type-4 URL and appends a
 * resume offset read from config. It then hands the URL to requestRadioBytes, which fetches and
 * parses. Any failure (bad parameters, an HTTP error or a parse exception) is logged and ends as a
 * null result. The offset key it reads is the one RadioXmlParser writes, so successive requests
 * for the same radio continue from where the previous response ended.
 */
package cn.zenrevik.mod.radio;

import cn.zenrevik.base.bean.BytesResult;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.kwmusiccar.App;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RadioAccessorImpl implements IRadioAccessor {
    /**
     * Always returns 0, so every URL carries uid=0 and login=0.
     */
    private long getLoginUid() {
        return 0;
    }

    /**
     * Returns null for a null URL, an HTTP result that is not ok, or any exception from
     * RadioBytesParser; otherwise it returns the parser's result. Callers therefore only need a
     * null check for failure.
     */
    private BytesResult requestRadioBytes(StringBuilder url) {
        if (url == null) {
            LogMgr.logVerbose("IRadioAccessorImpl", "[requestRadioInterface] invalid url!");
            return null;
        }

        String strUrl = url.toString();
        LogMgr.logDebug("IRadioAccessorImpl", "[requestRadioInterface] url = " + strUrl);

        HttpResult rsp = new HttpSession(10000).get(strUrl);

        if (!rsp.isOk()) {
            LogMgr.logError("IRadioAccessorImpl", "[requestRadioInterface] url = " + strUrl + ", err info: " + rsp.errorDescription);
            return null;
        }

        RadioBytesParser radioBytesParser = new RadioBytesParser();
        try {
            radioBytesParser.parse(rsp.data);
        } catch (Exception e) {
            LogMgr.logThrowable("IRadioAccessorImpl", e);
            return null;
        }

        return radioBytesParser.getResult();
    }

    /**
     * Comma-joins the ids in array order, for example {12, 34} gives "12,34". A null array gives
     * an empty string and an empty array also gives an empty string.
     */
    private String joinFids(int fids[]) {
        if (fids == null) {
            return "";
        }

        StringBuilder output = new StringBuilder();

        for (int i = 0; i < fids.length; i++) {
            if (i != 0) {
                output.append(",");
            }
            output.append(fids[i]);
        }

        return output.toString();
    }

    /**
     * Passes mid 0, mtaste 0 and a null cat, so only request types that need none of these can
     * succeed. Type 6, for instance, always yields null through this path because of its mid
     * check.
     */
    private StringBuilder buildRequestUrl(int requestType, int[] fids, int size) {
        return buildRequestUrlSafely(requestType, fids, size, 0, 0, null);
    }

    /**
     * Any exception thrown while building, such as one from App.getAppUid, is printed and turned
     * into a null return.
     */
    private StringBuilder buildRequestUrlSafely(int requestType, int[] fids, int size,
                                                long mid, int mtaste,
                                                String cat) {
        try {
            return buildUrl(requestType, fids, size, mid, mtaste, cat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * First collects the type-specific parameters in a separate fragment, returning null when they
     * are invalid. It then prepends the fixed part: type, uid, login and ver, then the fragment,
     * then paytag. Example: type 4, fids {5}, size 100, no app uid gives
     * "...newradio.nr?type=4&uid=0&login=0&ver=<INSTALL_SOURCE>&fid=5&size=100&paytag=1".
     */
    private StringBuilder buildUrl(int requestType, int[] fids, int size, long mid, int mtaste, String cat) {
        StringBuilder url = new StringBuilder();
        LogMgr.logDebug("IRadioAccessorImpl", "[__buildUrl] requestType = " + requestType);

        switch (requestType) {
            // Types 1 and 7 add no parameters of their own.
            case 1:
            case 7: {
                break;
            }
            case 2: {
                if (fids == null || fids.length < 1) {
                    LogMgr.logError("IRadioAccessorImpl", "[__buildUrl] fids is empty");
                    return null;
                }
                url.append("&fid=");
                url.append(joinFids(fids));

                break;
            }
            case 3: {
                if (fids == null || fids.length < 1) {
                    LogMgr.logError("IRadioAccessorImpl", "[__buildUrl] fids is empty");
                    return null;
                }

                url.append("&fid=");
                url.append(joinFids(fids));
                break;
            }
            case 4: {
                if (fids == null || fids.length < 1) {
                    LogMgr.logError("IRadioAccessorImpl", "[__buildUrl] fids is empty");
                    return null;
                }

                // Type 4 needs at least one id and a size of 1 or more.
                if (size < 1) {
                    LogMgr.logError("IRadioAccessorImpl", "[__buildUrl] size less than 1");
                    return null;
                }

                url.append("&fid=");
                url.append(joinFids(fids));
                url.append("&size=");
                url.append(size);

                String appName = App.getAppUid();

                // kid is added only when the app uid is non-empty. A null uid would throw here,
                // and buildRequestUrlSafely turns that into a null URL.
                if (!appName.equalsIgnoreCase("")) {
                    url.append("&kid=");
                    url.append(appName);
                }

                break;
            }
            case 5: {
                // Type 5 checks only size; a null fids still passes and joinFids then gives an
                // empty fid value.
                if (size < 1) {
                    LogMgr.logError("IRadioAccessorImpl", "[__buildUrl] size less than 1");
                    return null;
                }

                url.append("&fid=");
                url.append(joinFids(fids));

                break;
            }
            case 6: {
                // Type 6 needs exactly one id, a positive mid and a non-zero mtaste. Any other
                // input returns null before anything is appended.
                if (fids == null || fids.length != 1) {
                    LogMgr.logError("IRadioAccessorImpl", "[__buildUrl] fids is empty");
                    return null;
                }

                if (mid <= 0) {
                    LogMgr.logError("IRadioAccessorImpl", "[__buildUrl] mid <= 0");
                    return null;
                }

                if (mtaste == 0) {
                    LogMgr.logError("IRadioAccessorImpl", "[__buildUrl] mtaste == OptionType.UNSUPPORT_TYPE");
                    return null;
                }

                url.append("&fid=");
                url.append(joinFids(fids));
                url.append("&mid=");
                url.append(mid);
                url.append("&mtaste=");
                url.append(mtaste);

                break;
            }
            case 8: {
                if (cat == null) {
                    LogMgr.logError("IRadioAccessorImpl", "[__buildUrl] cat is empty");
                    return null;
                }

                url.append("&cat=");

                try {
                    // The category is form-encoded in GBK; if that charset is unavailable the
                    // whole URL is abandoned.
                    url.append(URLEncoder.encode(cat, "gbk"));
                } catch (UnsupportedEncodingException e) {
                    LogMgr.logError("IRadioAccessorImpl", "[__buildUrl] nvalid char encoding");
                    return null;
                }
                break;
            }
            case 9: {
                if (fids == null || fids.length < 1) {
                    LogMgr.logError("IRadioAccessorImpl", "[__buildUrl] fids is empty");
                    return null;
                }

                url.append("&fid=");
                url.append(joinFids(fids));

                break;
            }
            default: {
                LogMgr.logError("IRadioAccessorImpl", "_build url: invalid request type");
                return null;
            }
        }

        // Every fragment parameter starts with "&", so it can follow ver directly without its own
        // separator.
        StringBuilder builder = new StringBuilder("http://radio.example/newradio.nr?")
                .append("type=" + requestType);

        long loginUid = getLoginUid();
        builder.append("&uid=" + loginUid)
                .append(loginUid > 0 ? "&login=1" : "&login=0")
                .append("&ver=")
                .append(DeviceUtils.INSTALL_SOURCE)
                .append(url)
                .append("&paytag=1");

        return builder;
    }

    @Override
    public BytesResult requestRadioMusics(int ids[], int size) {
        StringBuilder url = buildRequestUrl(4, ids, size);
        if(ids.length>0){
            // Reads the offset saved under "quku" / "radio"+first id, defaulting to 0.
            // RadioXmlParser stores this key from the three-field line of an earlier response.
            long offset=ConfMgr.getLongValue("quku", "radio" + ids[0], 0l);
            url.append("&offset=");
            url.append(offset);
            LogMgr.logWarn("RadioOffset", "get fid = "+ids[0]+"offset = "+offset);
        }
        return requestRadioBytes(url);
    }
}
