/*
 * Declares the skin manager's operations: setup, switching and preparing skin packs, resolving
 * drawables and colours through the active skin, and listing packs.
 */
package cn.zenrevik.mod.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

public interface ISkinMgr
{
	public void initialize(Context paramContext);

	public boolean changeSkin(SkinPack paramSkinPack);

	public boolean prepareSkinPack(SkinPack paramSkinPack, boolean paramBoolean);

	public Drawable getSkinDrawable(int paramInt);

	public int getSkinColor(int paramInt);

	public List getSkinPacks();

	public SkinPack getCurrentPack();
}
