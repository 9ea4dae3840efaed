/*
 * Whether a song's local file was checked, and if so, found.
 */
package cn.zenrevik.base.bean;

public enum Music$LocalFileState
{
    NOT_CHECK, EXIST, NOT_EXIST;
}
