/*
 * createUrl encrypts all of params with KuwoDES and its fixed key, Base64-encodes the result and
 * appends that text to prefix.
 */
package cn.zenrevik.ui.urlmanage;

import cn.zenrevik.base.crypt.Base64Coder;
import cn.zenrevik.base.crypt.KuwoDES;

/**
 * 登录服务的请求地址：参数按应用的请求编码（DES 后 Base64）接在以 q= 结尾的前缀后面。
 */
public class KSingUrlManagerUtils {

    public static String createUrl(String prefix, byte[] params) {
        byte[] encrypted = KuwoDES.encrypt(params, params.length, KuwoDES.KEY, KuwoDES.KEY_LENGTH);
        return prefix + new String(Base64Coder.encode(encrypted, encrypted.length));
    }
}
