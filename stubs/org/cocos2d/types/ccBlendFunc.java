// Stand-in for the cocos2d-android engine (not the real engine): blend function type; nothing is blended here.
package org.cocos2d.types;

public class ccBlendFunc {
}
