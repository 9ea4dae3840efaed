/*
 * Callback that receives the checked list and its from/to range once a local-file check finishes.
 */
package cn.zenrevik.service;

import java.util.List;

public interface DownloadProxy$ChecHaskLocalFileDelegate {
	void onCheckFinished(List list, int from, int to);
}
