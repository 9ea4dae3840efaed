/*
 * Carries an outcome flag, false until set, and an optional message that starts as null.
 */
package cn.zenrevik.base.bean;

public class GridResult {
	public boolean success = false;
	public String message = null;
}
