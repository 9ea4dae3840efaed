/*
 * Pairs a byte array with a tag that says whether it holds bytes; the tag starts as none.
 */
package cn.zenrevik.base.bean;

public class BytesResult {
	public byte[] data;
	public ResultType resultType = ResultType.none;

	public enum ResultType {
		bytes, none
	}
}
