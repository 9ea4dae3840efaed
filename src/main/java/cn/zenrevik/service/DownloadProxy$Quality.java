package cn.zenrevik.service;

// 品质
public enum DownloadProxy$Quality {
	Q_AUTO,
	Q_LOW,
	Q_HIGH,
	Q_PERFECT,
	Q_LOSSLESS,

	Q_MV_LOW,
	Q_MV_HIGH,
	Q_MV_HD,
	Q_MV_SD,
	Q_MV_BD;

	// 根据码率选择品质
	public static DownloadProxy$Quality fromBitrate(int broader) {
		// Bounds are inclusive: 48→Q_LOW, 128→Q_HIGH, 192→Q_PERFECT, 321→Q_LOSSLESS. Never returns
		// Q_AUTO or MV qualities.
		if (broader <= 48) {
			return Q_LOW;
		} else if (broader <= 128) {
			return Q_HIGH;
		} else if (broader <= 320) {
			return Q_PERFECT;
		} else {
			return Q_LOSSLESS;
		}
	}
}
