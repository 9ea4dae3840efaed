/*
 * Outcome of a charge check, as passed to MusicChargeListener.
 */
package cn.zenrevik.mod.vipnew;

public enum MusicChargeStatus
{
  Free,

  Song,

  Album,

  VIP,

  CarVip,

  Fail
}
