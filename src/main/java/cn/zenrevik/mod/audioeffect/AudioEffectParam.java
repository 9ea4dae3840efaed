package cn.zenrevik.mod.audioeffect;

/**
 * The effect settings PlayManager keeps for the player.
 */
public class AudioEffectParam {
    public int effectType;
    public short bassStrength;
    public short virtualizerStrength;
    public EqualizerItem equalizer;
    public int balanceLeft;
    public int balanceRight;
}
