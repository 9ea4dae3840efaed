package cn.zenrevik.service.remote.kwplayer;

/**
 * One car model's sound tuning: ten EQ bands (-1200..1200), speaker layout and compensation,
 * bass gain (0..600), clarity (0..200), 360 surround and image enhance (100..200), rear volume.
 */
public class CarEffxParams {
    public int[] eqValues = new int[10];
    public int speakerCount;
    public int lFreqSpkCompMode;
    public int hFreqSpkCompMode;
    public int bassGain;
    public int clarity;
    public int surround360 = 100;
    public int imageEnhance = 100;
    public int rearVolume;
}
