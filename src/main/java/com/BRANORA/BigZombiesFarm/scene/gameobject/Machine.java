/*
 * Runs one production machine on the farm scene. Ordered goods wait in a first-in-first-out queue
 * and the front one counts down, on each tick() or in bulk through countTime(). Finished goods
 * move to a second list and are drawn as a bouncing pile over the machine. The machine's state
 * follows the queue: work starts the looping animation and an empty queue stops it on frame 0.
 * Both lists round-trip through save() and load(), and load() rebuilds the state and the pile.
 */
package com.BRANORA.BigZombiesFarm.scene.gameobject;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.BRANORA.BigZombiesFarm.PosUtil;
import com.BRANORA.BigZombiesFarm.ResourceManager;
import com.BRANORA.BigZombiesFarm.Setting;
import com.BRANORA.BigZombiesFarm.SoundManager;
import com.BRANORA.BigZombiesFarm.ZombieFarm3;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.ease.CCEaseIn;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCJumpBy;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Machine extends GameObject{
	
	private final int 	STATE_STOP		= 1;
	private final int	STATE_MAKING	= 2;
	
	/**
	 * Orders still in production; index 0 is the only item whose time counts down.
	 */
	private final ArrayList<GameItem> m_arrayMustGood = new ArrayList<GameItem>();// 先进先出
	/**
	 * Finished goods waiting to be collected, in completion order; index 0 is the one
	 * popMadeGood() hands out.
	 */
	private final ArrayList<GameItem> m_arrayMadeGood = new ArrayList<GameItem>();
	
	private int 		m_nState = STATE_STOP;
	/**
	 * Grows on every call to getMadeGoodZorder() and is never reset, so zOrders keep falling
	 * across refreshes.
	 */
	private int 		m_nUniGoodNumber = 0;
	/**
	 * Created lazily by showMadeGoods() and rebuilt from scratch on each refresh.
	 */
	private CCNode		m_madeItemsNode = null;
	private boolean		m_mustRefreshMadeGoods = false; // 当机器上的产品有变化时，需要重新显示并排序zOrder
	
	private final int	tagProductionEffect = 2000;  // 产品送货时会亮
	private final int	tagMachineMakingAnimation = 2001;
	
	private final float	ITEM_SCALE = 0.8f;   // 成熟生产品在机器上显示时的缩放量

	private CGPoint 	m_posMadeItem; // 所有生产出的物品在机器上的显示中心点
	/**
	 * Used with String.format and one int frame number, so it must hold exactly one integer
	 * placeholder.
	 */
	private String m_nAnimFormatString; 

	
	public Machine(int nObjectID, String nObjectName, String nAnimationFormatString)
	{
		super(nObjectID, nObjectName);
		
		m_nAnimFormatString = new String(nAnimationFormatString);
		
		// Fixed per object type: the anchor of the goods pile as a fraction of the machine's size.
		m_posMadeItem = makeMadeItemPosition(nObjectID);
	}
	
	public void orderGood(int nGoodID) 
	{
		// Only an empty queue triggers the state change, so further orders just queue behind the
		// running one.
		if(m_arrayMustGood.size() == 0) // 没有订单时，机器开始工作
		{
			setState(STATE_MAKING);
		}
		
		GameDirector.ITEM_INFO nInfo = GameDirector.getItemInfo(nGoodID);
		
		// The new item's countdown starts from the item's configured time.
		m_arrayMustGood.add(new GameItem(nGoodID, nInfo.time));
	}
	
	private void setState(int state)
	{
		// 从等待表状态转到工作状态时，播放动画
		if (m_nState == STATE_STOP && state == STATE_MAKING)
		{
			startMakingAnimation();
		}
		// 由工作状态转到等待状态时，停止播放动画
		if (m_nState == STATE_MAKING && state == STATE_STOP)
		{
			stopMakingAnimation();
		}
		m_nState = state;
	}

	public void startMakingAnimation()
	{
        // 创建动画
		GameDirector.OBJECT_INFO nInfo = GameDirector.getObjInfo(m_id);
		// The loop uses frames start to end-1, so with fewer than two frames the machine gets no
		// working animation.
		if (nInfo.endWorkingAnim - nInfo.startWorkingAnim <= 1)
			return ;
		
        ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();
        for (int i = nInfo.startWorkingAnim; i < nInfo.endWorkingAnim; i++)
        {
        	String imageString = String.format(m_nAnimFormatString, i);
            CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(imageString);

            CCSpriteFrame frame = CCSpriteFrame.frame(texture, 
            		CGRect.make(0, 0, texture.getContentSize().width, texture.getContentSize().height), 
            		CGPoint.zero());
            animFrames.add(frame);
        }

        float animationSpeedProcess = GameDirector.getObjectAnimationSpeed(m_id);
        // Frame delay shrinks as the speed factor grows: speed 2 gives 0.18 / 2 = 0.09 s per
        // frame.
        CCAnimation animation = CCAnimation.animation("1", 0.18f / animationSpeedProcess, animFrames);
        CCAnimate action = CCAnimate.action(animation);
        CCRepeatForever foreverAction = CCRepeatForever.action(action);
        // The tag lets stopMakingAnimation() stop exactly this action.
        foreverAction.setTag(tagMachineMakingAnimation);
 
        // run the animation
        runAction(foreverAction);
	}
	
	private void stopMakingAnimation()
	{
		stopAction(tagMachineMakingAnimation);
		
		// 显示第0帧作为机器的停止表现
        String imageString = String.format(m_nAnimFormatString, 0);
        CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(imageString);
        CCSpriteFrame img = CCSpriteFrame.frame(texture, 
        		CGRect.make(0, 0, texture.getContentSize().width, texture.getContentSize().height), 
        		CGPoint.zero());
		setDisplayFrame(img);
	}
	
	public ArrayList<GameItem> getOrderedGoods()		// 返回订货表
	{
		ArrayList<GameItem> data = new ArrayList<GameItem>();
		
		// Callers get null, not an empty list, when nothing is ordered; otherwise a new list
		// holding the same item objects.
		if ( m_arrayMustGood.size() == 0)
		{
			data = null; 
		}
		else 
		{
			for (int i = 0; i < m_arrayMustGood.size(); i++)
			{
				data.add(m_arrayMustGood.get(i));
			}
		}
		
		return data;
	}
	
	public int	mustGoodCount()
	{
		return m_arrayMustGood.size();
	}
	@Override
	public void countTime()
	{
		if (m_arrayMustGood.size() == 0)
			return;
		
		// One call can finish several queued items: each finished front item moves to the made
		// list and the loop checks the next.
		for(;;)
		{
			if (m_arrayMustGood.size() <= 0)
				return;
			
			GameItem item = m_arrayMustGood.get(0);
			item.countMachineTime();
			if (item.getRemainTime() > 0)
			{
				// Reached when the front item still has time left; the stored "time" value is
				// copied into "machineTime" before stopping.
				SharedPreferences pref = ((ZombieFarm3)CCDirector.sharedDirector().getActivity()).getPref();
				int time = pref.getInt("time", 0);
				
				SharedPreferences.Editor pe = pref.edit();
				pe.putInt("machineTime", time);
				pe.commit();
				break;
			}
			
			else // 当前时间片已完成
			{
				m_arrayMadeGood.add(item);
				m_arrayMustGood.remove(item);
				m_mustRefreshMadeGoods = true;
			}
		}
	}
	
	// timer事件触发
	@Override
	public void tick() {
		// Only the front item advances, one tick per call, and an item finishes only when its
		// remaining time is exactly 0.
		if (m_arrayMustGood.size() != 0)
		{
			GameItem item = m_arrayMustGood.get(0);
			item.tick();
			if (item.getRemainTime() == 0)
			{
				m_arrayMadeGood.add(item);
				m_arrayMustGood.remove(item);
				m_mustRefreshMadeGoods = true;
			}
		}
		
		// During loading, the stop state and the pile redraw are deferred; the refresh flag stays
		// set, so a later tick redraws.
		if( !ObjectManager.sharedManager().isLoading() )
		{
			if(m_arrayMustGood.size() == 0)
			{
				setState(STATE_STOP);
			}
			
			if ( m_mustRefreshMadeGoods )
			{
				showMadeGoods();
				m_mustRefreshMadeGoods = false;
			}
		}
		
	}

	private int getMadeGoodZorder(GameItem item)
	{
		// The first call gives 1000 - 2 = 998 and the second 996, so earlier items in the list are
		// drawn on top. The step of 2 leaves the slot just below each item free for the glow
		// effect.
		return (1000 - (++m_nUniGoodNumber)*2);
	}
	
	// 是否有生产出来的产品在机器上
	 public boolean isReadyGood()
	 {
		 return m_arrayMadeGood.size() != 0;
	 }
	 
	// 从机器中取出生产品
	public GameItem popMadeGood()
	{
		GameItem item;
		// An empty machine yields a default-built GameItem rather than null, so callers should
		// check isReadyGood() first.
		if(m_arrayMadeGood.size() == 0)
		{
			item = new GameItem();
		}
		else 
		{
			item = m_arrayMadeGood.get(0);
			m_arrayMadeGood.remove(item);
            
            // Redraws right away, not through the tick flag, so the pile drops the taken item at
            // once.
            showMadeGoods();
		}
		
		return item;
	}
	
	public GameItem frontMadeGood()
	{
		// Throws on an empty list; callers check isReadyGood() first, as setMadeItemEffect() does.
		return m_arrayMadeGood.get(0);
	}
	
	private void setMadeItemEffect()
	{
		// 做一个声音
		if( Setting.sharedSetting().soundEnabled )
		{
			SoundManager.sharedManager().
			playEffect( SoundManager.SoundInfo.MachineCollectSound.ordinal() );
		}
		
		// showMadeGoods() clears the node before calling here, so this lookup finds nothing and
		// the glow sprite is built anew on each refresh.
		CCSprite	effect = (CCSprite) m_madeItemsNode.getChildByTag(tagProductionEffect);
	    if (isReadyGood())
	    {
	    	GameItem frontItem = frontMadeGood();    
	    	if( effect == null )
	    	{
		    	effect = CCSprite.sprite("machine_made_effect.png");
		    	m_madeItemsNode.addChild(effect, frontItem.m_id, tagProductionEffect);
		    	// Grows by the factor scale * 0.75 over 0.6 s, then reverses, both eased, looping
		    	// forever as a pulse.
		    	CCScaleBy a1 = CCScaleBy.action( 0.6f, effect.getScale() * 0.75f);
		    	CCEaseIn ease1 = CCEaseIn.action(a1.copy(), 3f);
		    	CCScaleBy a2 = a1.reverse();
		    	CCEaseIn ease2 = CCEaseIn.action(a2.copy(), 3f);
		    	CCSequence seq = CCSequence.actions(ease1, ease2);
		    	
		    	effect.runAction( CCRepeatForever.action(seq) );
		    	
		    	effect.setScale(0.8f * 0.8f);
		    	effect.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
	    	}
	    	
	    	effect.setPosition( frontItem.m_sprite.getPosition() );
	    	// Placed directly beneath the front good, at its zOrder minus 1.
	    	effect.getParent().reorderChild(effect, frontItem.m_sprite.getZOrder() - 1);
	    }
	    else if ( effect != null )
	    {
	    	effect.removeFromParentAndCleanup(true);
	    }
	}
	
	private void showMadeGoods()
	{
		if (m_madeItemsNode == null)
		{
			// The node sits above the machine's own frames, with the zOrder PosUtil gives for
			// things drawn over objects.
			m_madeItemsNode = CCLayer.node();
			addChild(m_madeItemsNode);
			
			int nCustomZOrder = PosUtil.getAboveObjectZOrder();
			reorderChild(m_madeItemsNode, nCustomZOrder);
		}
		// Each redraw rebuilds every sprite, so positions, scales and jump timing always match the
		// current list order.
		m_madeItemsNode.removeAllChildren(true); // 重置机器中物品的展示位置
		
		if (m_arrayMadeGood.size() == 0)
		{
			// show none
		}
		else 
		{
			int nCount = m_arrayMadeGood.size();
			for (int i = 0; i < nCount; i++)
			{
				GameItem item = m_arrayMadeGood.get(i);

				String imageName = ResourceManager.getItemImageName(item.m_id);
                CCSprite itemSprite = CCSprite.sprite(imageName);

				// Offsets are in units of the item sprite's size, e.g. index 1 gives (-0.6, 0.3);
				// a 100x80 sprite at ITEM_SCALE 0.8 gives (-48, 19.2).
				CGPoint pt = getPointMadeItem(i); // 每个位置表现不一样
				
				pt.x *= itemSprite.getContentSize().width * ITEM_SCALE;
				pt.y *= itemSprite.getContentSize().height * ITEM_SCALE;
				
				// 根据精灵的实际缩放以及机器的翻转状态进行一定的偏移
				float deltaX = ((!m_isFlip)?m_posMadeItem.x:(1.0f - m_posMadeItem.x)) * getContentSize().width ;
				//item实际的位置，参数中都是0-1的比例，需要乘以总宽度后得到偏移距离。
				pt.x += deltaX;
				pt.y += m_posMadeItem.y * getContentSize().height;
				
				itemSprite.setPosition(pt);
				// Each later item is 5% smaller: index 0 at 0.8, index 1 at 0.76, index 2 at 0.72.
				float deltaScale = 1.0f - 0.05f * i;
				itemSprite.setScale(ITEM_SCALE * deltaScale);
				
				itemSprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
				m_madeItemsNode.addChild(itemSprite);
				
				GameItem good = m_arrayMadeGood.get(i);
				good.m_sprite = itemSprite;
				int nZOrder = getMadeGoodZorder(good);
				// 需要动态调整物品显示的顺序，保证显示效果更逼真，
				// 物品的位置zOrder的排列与物品的纵坐标相反，纵坐标小的物品zOrder更大，将显示在在前面
				itemSprite.getParent().reorderChild(itemSprite, nZOrder);
				
				CCJumpBy jump = CCJumpBy.action(0.5f, CGPoint.zero(), 10.0f, 2);
				// Item i waits 0.8 * i s before each jump, so a pile bounces in a staggered way
				// rather than all at once.
				CCSequence seq = CCSequence.actions( CCDelayTime.action(0.8f * i), jump, CCDelayTime.action(1.0f));
				itemSprite.runAction( CCRepeatForever.action(seq) );
			}

			// 设置闪光效果，提示点击机器上的生产品
			setMadeItemEffect();
		}
	}
	
	@Override
	public CCIntervalAction actionOnSelect() {//点击时机器显示其动画
		// The open animation is skipped, returning null, while the machine works, so it never
		// competes with the working loop.
		GameDirector.OBJECT_INFO nInfo = GameDirector.getObjInfo(m_id);		
		
		if (nInfo.endOpenAnim - nInfo.startOpenAnim <= 1 || m_nState == STATE_MAKING)
			return null;
		
        ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();
        for (int i = nInfo.startOpenAnim; i < nInfo.endOpenAnim; i++)
        {
            CCTexture2D texture = CCTextureCache.sharedTextureCache().
            addImage( String.format("%s_%02d.png", nInfo.batch_name, i));
            CCSpriteFrame frame = CCSpriteFrame.frame(texture, 
            		CGRect.make(0, 0, texture.getContentSize().width, texture.getContentSize().height), 
            		CGPoint.zero());
            animFrames.add(frame);
        }
        CCAnimation animation = CCAnimation.animation("2", 0.05f, animFrames);

        return CCAnimate.action(animation);
	}
	
	@Override
	public CCIntervalAction actionOnDeselect()
	{
		GameDirector.OBJECT_INFO nInfo = GameDirector.getObjInfo(m_id);
		if (nInfo.endOpenAnim - nInfo.startOpenAnim <= 1 || m_nState == STATE_MAKING)
			return null;
			
        ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();
        // Plays the open frames backward from end-1 down to start+1; the start frame itself is not
        // included.
        for (int i = nInfo.endOpenAnim - 1; i > nInfo.startOpenAnim; i--)
        {
            CCTexture2D texture = CCTextureCache.sharedTextureCache().
            	addImage(String.format("%s_%02d.png", nInfo.batch_name, i));
            CCSpriteFrame frame = CCSpriteFrame.frame(texture, 
            		CGRect.make(0, 0, texture.getContentSize().width, texture.getContentSize().height), 
            		CGPoint.zero());
            animFrames.add(frame);
        }
        CCAnimation animation = CCAnimation.animation("3", 0.05f, animFrames);

        return CCAnimate.action(animation);
    
	}
	
	// 设定成熟货物在机器中显示的位置
	private CGPoint getPointMadeItem(int nIndex)
	{
		// Offsets relative to the pile anchor in units of sprite size; only nine slots, so the
		// pile holds at most nine shown items.
		CGPoint[] pointList = {
				CGPoint.ccp(0,   0),
				CGPoint.ccp(-0.6f, 0.20f),
				CGPoint.ccp( 0.60f, 0.30f),
				CGPoint.ccp(-0.75f, 0.50f),
				CGPoint.ccp(-0.40f, 0.55f),
				CGPoint.ccp( 0.40f, 0.65f),
				CGPoint.ccp( 0.75f, 0.70f),
				CGPoint.ccp(-0.50f, 0.9f),
				CGPoint.ccp( 0.50f, 0.95f),
		};
		// The table is rebuilt on each call, so scaling y here does not alter the next call's
		// values.
		CGPoint ret = 	pointList[nIndex];
		ret.y *= 1.5f;
		
		return ret;
	}
	@Override 
	protected void setPosition(float dx, float dy, boolean bGameObjectOperator)
	{
		super.setPosition(dx, dy, bGameObjectOperator);
	}
	
	@Override
	public void setFlipState(boolean bIsFlip)
	{
		super.setFlipState(bIsFlip);
		
		// The pile's x offset depends on m_isFlip, so the goods must be laid out again after a
		// flip.
		showMadeGoods(); // 每次翻转之后，重新定位货品的展示位置
	}
	
	private CGPoint	makeMadeItemPosition(int nObjectID)
	{
		CGPoint ret = CGPoint.zero();
		// Values are fractions of the machine size measured from its top-left; unlisted types keep
		// (0, 0), which becomes the top-left corner after the y conversion.
		switch(nObjectID)
		{
		case GameDirector.OBJ_CAKE:
			ret = CGPoint.ccp(0.13f, 0.668f);
			break;
		case GameDirector.OBJ_JUICE:
			ret = CGPoint.ccp(0.793f, 0.802f);
			break;
		case GameDirector.OBJ_BEKERY:
			ret = CGPoint.ccp(0.78f, 0.8f);
			break;
		case GameDirector.OBJ_DIARY:
			ret = CGPoint.ccp(0.172f, 0.695f);
			break;
		case GameDirector.OBJ_CREAM:
			ret = CGPoint.ccp(0.352f, 0.839f);
			break;
		case GameDirector.OBJ_TEXTILE:
			ret = CGPoint.ccp(0.191f, 0.74f);
			break;
		case GameDirector.OBJ_MINING:
			ret = CGPoint.ccp(0.602f, 0.82f);
			break;
		case GameDirector.OBJ_JEWERLY:
			ret = CGPoint.ccp(0.5f, 1.0f);
			break;
		case GameDirector.OBJ_CHOCOLATE:
			ret = CGPoint.ccp(0.643f, 0.727f);
			break;
		case GameDirector.OBJ_JAPANESE_FOOD:
			ret = CGPoint.ccp(0.23f, 0.75f);
			break;
		case GameDirector.OBJ_WINE:
			ret = CGPoint.ccp(0.245f, 0.746f);
			break;
		case GameDirector.OBJ_TOY:
			ret = CGPoint.ccp(0.688f, 0.725f);
			break;
		case GameDirector.OBJ_BIKE:
			ret = CGPoint.ccp(0.593f, 0.83f);
			break;
		case GameDirector.OBJ_GADGET:
			ret = CGPoint.ccp(0.5f, 1.0f);
			break;
		case GameDirector.OBJ_CAR:
			ret = CGPoint.ccp(0.292f, 0.598f);
			break;
		case GameDirector.OBJ_FEED_MILL:
			ret = CGPoint.ccp(0.601f, 0.811f);
			break;
		default:
			break;
		}
		// 纵坐标从顶部计算，转换为从底部计算
		ret.y = 1.0f - ret.y;
		return ret;
	}
	
	@Override
	public Bundle save()
	{
		Bundle data = super.save();
		// 创建必备商品并添加到data中
		Bundle arrayMustItems = new Bundle();
		for (int i = 0; i < m_arrayMustGood.size(); i++)
		{
			GameItem item = m_arrayMustGood.get(i);
			Bundle itemData = item.save();
			if (itemData != null)
			{
				// Items are stored under string keys "0", "1", ... in nested Bundles; items whose
				// save() returns null are not written.
				arrayMustItems.putBundle("" + i, itemData);
			}
		}
		data.putBundle("mustItems", arrayMustItems);
		// 创建制作商品并添加到data中
		Bundle arrayMadeItems = new Bundle();
		for (int i = 0; i < m_arrayMadeGood.size(); i++)
		{
			GameItem item = m_arrayMadeGood.get(i);
			Bundle itemData = item.save();
			if (itemData != null)
			{
				arrayMadeItems.putBundle("" + i, itemData);
			}
		}
		data.putBundle("madeItems", arrayMadeItems);
		
		return data;
	}
	
	@Override
	public void load(Bundle data)
	{
		// Both lists are cleared first, so loading replaces rather than merges any current orders
		// and goods.
		m_arrayMustGood.clear();
		m_arrayMadeGood.clear();
		super.load(data);
		// 将读到的必备商品添加到集合中
		Bundle arrayMustItems = data.getBundle("mustItems");
		if(arrayMustItems != null)
		{
			for (int i = 0; i < arrayMustItems.size(); i++)
			{
				Bundle itemData = (Bundle) arrayMustItems.get("" + i);
				if (itemData != null)
				{
					GameItem item = new GameItem();
					item.load(itemData);
					m_arrayMustGood.add(item);
				}
			}			
		}
		// 将读到的制作商品添加到集合中
		Bundle arrayMadeItems = (Bundle)data.get("madeItems");
		if(arrayMadeItems != null)
		{
			for (int i = 0; i < arrayMadeItems.size(); i++)
			{
				Bundle itemData = arrayMadeItems.getBundle("" + i);
				if (itemData != null)
				{
					GameItem item = new GameItem();
					item.load(itemData);
					m_arrayMadeGood.add(item);
				}
			}			
		}
		
		// setState() only reacts to transitions, so the working animation starts here only if the
		// machine was stopped before the load.
		if (m_arrayMustGood.size() == 0)
		{
			setState(STATE_STOP);
		}
		else
		{
			setState(STATE_MAKING);
		}
		// The pile is drawn now, without waiting for a tick, so loaded goods show at once.
		if (m_arrayMadeGood.size() != 0)
			showMadeGoods();
	}

}
