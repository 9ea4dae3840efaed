/*
 * Selects the per-group manager through DownloadMgr.getManager. startDownload only ever uses MV or
 * MUSIC.
 */
package cn.zenrevik.service;

public enum DownloadProxy$DownGroup {
	MUSIC, GAME, APP, MV, AD
}
