package cn.zenrevik.kwmusiccar.ad;

import java.io.File;

/** Result of HttpSession.download, called on the download thread. */
public interface TSNetFileCallBack {

    void onSuccess(File file);

    void onFail(String errMessage);
}
