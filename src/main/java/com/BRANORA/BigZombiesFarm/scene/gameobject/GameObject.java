/*
 * Base sprite for farm objects placed on a logical grid, where m_frame holds the logical origin
 * and the footprint in cells. setPosition turns that origin into a screen point through PosUtil,
 * reorders the sprite among its siblings by position, and tints it red when the footprint leaves
 * the 0 to 119 area. Touch checks use either the sprite's pixel box or this logical frame, and
 * save and load keep position and flip in a Bundle. Subclasses override tick, countTime and the
 * select actions, which do nothing here.
 */
package com.BRANORA.BigZombiesFarm.scene.gameobject;

import android.os.Bundle;
import android.view.MotionEvent;

import com.BRANORA.BigZombiesFarm.PosUtil;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class GameObject extends CCSprite {
	public int m_id;
	public boolean m_isMovable;
	protected boolean m_isFlip;
	private ObjectManager m_manager;
	private CGRect m_frame = new CGRect();
	
	public GameObject(int id, String fileName) {
		super(fileName);
		m_id = id;
        setSize(1,1);
        m_isFlip = false;
	}

	// Access Functions
	public CGRect getFrame() {return CGRect.make(m_frame);}
	
	private boolean isMovable() {return m_isMovable;}
	
	public boolean getFlipState() {return m_isFlip;}
	
	public void setPosition(CGPoint pt, boolean isTemporary) {setPosition(pt.x, pt.y, isTemporary);}

	// Save & Load
	public Bundle save() {
		Bundle dict = new Bundle();
        dict.putInt("id", m_id);
		dict.putFloat("pos.x", m_frame.origin.x);
		dict.putFloat("pos.y", m_frame.origin.y);
		dict.putBoolean("flip", m_isFlip);

		return dict;
	}
	public void load(Bundle dict){
		m_id = dict.getInt("id");
		float x = dict.getFloat("pos.x");
		float y = dict.getFloat("pos.y");
		setPosition(x, y, false);

		// The footprint is not saved; it is looked up again from the object info for the stored
		// id.
		GameDirector.OBJECT_INFO info = GameDirector.getObjInfo(m_id);
        setSize(info.width, info.height);

		boolean flip = dict.getBoolean("flip");
		setFlipState(flip);
	}

    public void setZOrder(int zOrder) {
        // Needs the object to already have a parent, which every non-temporary setPosition relies
        // on.
        getParent().reorderChild(this, zOrder);
    }
	
	public void setSize(int width, int height)
	{
		m_frame.size.width = width;
		m_frame.size.height = height;
	}
	
	public void setPos(float x, float y) { setPosition(x, y, false); }

	public void setPosition(CGPoint pt) { setPosition(pt, false); }

    protected void setPosition(float x, float y, boolean isTemporary)
	{
		m_frame.origin.x = x;
		m_frame.origin.y = y;

		CGPoint pt = getSpritePoint(m_frame.origin);
		this.setAnchorPoint(0.5f, 0f);
		super.setPosition(pt);

		// Temporary moves keep the current z order.
		if(!isTemporary) {
            setZOrder(PosUtil.getObjectZOrder((int) x, (int) y));
		}

        boolean bFoul = false;
        // The footprint must fit within 0 to 119: width 2 at x 118 reaches 120 and is tinted red,
        // while width 1 at x 118 reaches 119 and is not.
        if(x < 0 || ((int)m_frame.size.width + x) > 119.0f) bFoul = true;
        if(y < 0 || ((int)m_frame.size.height + y) > 119.0f) bFoul = true;

        ccColor3B color = ccColor3B.ccc3(0xFF, 0xFF, 0xFF);
        if (bFoul) {
            color.g = 0;
            color.b = 0;
        }
        setColor(color);
	}

	public CGPoint getSpritePoint(CGPoint pt)
	{
		// Offsets by the footprint width less one, so a 3-cell object at x 10 is placed from
		// logical point (12, y) and a 1-cell object uses its own origin.
		return PosUtil.getDevPos(pt.x + m_frame.size.width - 1, pt.y);
	}

	// 화면의 좌표와 Sprite의 좌표
	public boolean isTouched(MotionEvent event)
	{
		// getBoundingBox() 는 Object Sprite가 화면에서 차지하는 실제 픽셀 영역을 의미한다.
		CGRect rt = super.getBoundingBox();
		CGPoint pos = getParent().convertTouchToNodeSpace(event);
		return CGRect.containsPoint(rt, pos);
	}

	public boolean isLogicalTouched(MotionEvent event)
	{
		// 그러므로 위 메소드 대신 사용할 메소는 필요하다.
        CGPoint pt = getParent().convertTouchToNodeSpace(event);
		CGPoint ptLogical = PosUtil.getLogicPos(pt);

		CGRect rtLogical = getFrame();
        // Shrinking by half a cell leaves out the far half of the last cell: an object at x 10
        // with width 2 accepts logical x from 10 up to 11.5.
        rtLogical.size.width -= 0.5f;
        rtLogical.size.height -= 0.5f;
		return CGRect.containsPoint(rtLogical, ptLogical);
	}

	private void setManager(ObjectManager manager) {
		m_manager = manager;
	}

	// Name 반환
	public String getName() {
		return new String(GameDirector.getObjInfo(m_id).showName);
	}

	public CCIntervalAction actionOnSelect() { return null; }
	public CCIntervalAction actionOnDeselect() { return null; }
	public void countTime() {};
	public void tick(){};

	public CCNode setColor(MotionEvent event, ccColor3B color)
	{
		setColor(color);
		return this;
	}
	
	public void setFlipState(boolean flip) {
		m_isFlip = flip;
		setFlipX(m_isFlip);
	}
	
	public CGRect boundingBoxDisplay() {
	    CGRect rt = getBoundingBox();
	    // Only the origin is converted to world space; the size stays in the parent's units.
	    rt.origin = getParent().convertToWorldSpace(rt.origin.x, rt.origin.y);
	    return rt;
    }
}
