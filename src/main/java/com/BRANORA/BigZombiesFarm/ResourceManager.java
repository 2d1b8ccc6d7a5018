/*
 * Looks up an item by id through GameDirector.getItemInfo and returns a new String copy of its
 * icon name or its display name.
 */
package com.BRANORA.BigZombiesFarm;

import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;

public class ResourceManager {
    public static String  getItemImageName(int id)
    {
        GameDirector.ITEM_INFO itemInfo = GameDirector.getItemInfo(id);
        return new String(itemInfo.iconName);
    }

    public static String  getItemName(int id)
    {
        GameDirector.ITEM_INFO itemInfo = GameDirector.getItemInfo(id);
        return new String(itemInfo.name);
    }

}
