/*
 * Wraps a response body in one reused BytesResult: non-empty data is typed bytes, and null or
 * empty data is typed none. Each parse overwrites that same object.
 */
package cn.zenrevik.mod.radio;

import cn.zenrevik.base.bean.BytesResult;

/**
 * 电台应答：正文就是RadioXmlParser读的文本行，没有正文时为none
 */
public class RadioBytesParser {
    private final BytesResult result = new BytesResult();

    public void parse(byte[] data) {
        result.data = data;
        result.resultType = data != null && data.length > 0 ? BytesResult.ResultType.bytes : BytesResult.ResultType.none;
    }

    public BytesResult getResult() {
        return result;
    }
}
